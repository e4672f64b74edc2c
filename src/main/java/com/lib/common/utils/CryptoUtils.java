package com.lib.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES string cipher: the key is the MD5 of the given key string, the result is Base64 text.
 * decrypt(key, encrypt(key, text)) gives text back. Empty text stays empty.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        if (text == null || text.isEmpty()) {
            return text;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        if (text == null || text.isEmpty()) {
            return text;
        }
        byte[] in;
        try {
            in = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
        byte[] raw = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(raw, "AES");
    }
}
