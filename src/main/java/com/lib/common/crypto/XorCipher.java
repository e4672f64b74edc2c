/*
 * Implements the string cipher contract by handing encryption and decryption to CryptoUtils with
 * the key and text. If that call throws a GeneralSecurityException, the trace is printed and the
 * input text comes back unchanged. The limit check estimates an expanded length from the text
 * length alone and ignores the key.
 */
package com.lib.common.crypto;

import com.lib.common.utils.CryptoUtils;

import java.security.GeneralSecurityException;

public final class XorCipher implements StringCipher {

    private final static String CHARSET = "UTF-8";

    @Override
    public String decrypt(String cipherText, String key) {
        try {
            return CryptoUtils.decrypt(key, cipherText);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached only after a GeneralSecurityException, so the caller receives the cipher text it
        // passed in.
        return cipherText;
    }

    @Override
    public String encrypt(String plainText, String key) {
        try {
            return CryptoUtils.encrypt(key, plainText);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return plainText;
    }

    @Override
    public boolean exceedsLimit(String cipherText, String key) {
        // A null text counts as within the limit. Integer arithmetic decides the boundary: length
        // 49152 gives 196608 / 3 = 65536, which exceeds it, while 49151 gives 65534, which does
        // not.
        return cipherText != null && cipherText.length() * 4 / 3 >= 65535; //BASE64 Encoded Size
    }

    /**
     * Cycles through the key characters and wraps the index to zero at the key length, so with a
     * 3-character key the fourth byte uses character 0 again. The array is modified in place and
     * returned.
     */
    private static byte[] xor(byte[] a, String k) {
        int counter, keyLen, strLen = a.length;
        keyLen = k.length();
        counter = 0;
        for (int i = 0; i < strLen; i++) {
            if (counter >= keyLen) {
                counter = 0;
            }
            a[i] = (byte) (a[i] ^ k.charAt(counter++));
        }
        return a;
    }

    public void init() {
    }
}
