/*
 * Static front end that routes encryption, decryption and the size-limit check to one shared
 * XorCipher, passing the mutable static key on each call.
 */
package com.lib.common.crypto;

public final class CipherUtil {

    private static final StringCipher impl = new XorCipher();
    public static String key = "";

    public static final boolean exceedsLimit(String cipherText) {
        return impl.exceedsLimit(cipherText, key);
    }

    public static final String decrypt(String cipherText) {
        return impl.decrypt(cipherText, key);
    }

    public static final String encrypt(String plainText) {
        return impl.encrypt(plainText, key);
    }
}
