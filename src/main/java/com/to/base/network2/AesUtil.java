/*
 * Encrypts text with AES/CBC and returns Base64 text, so the result can travel in a string field.
 */
package com.to.base.network2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 output, the same scheme ApiClient uses to read replies. Key and
 * iv are cut or padded with zeros to 16 bytes.
 */
public class AesUtil {

    public static String encrypt(String data, String key, String iv) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        // The IV is sized like the key: padded with zero bytes or cut to 16.
        byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        // For example, 10 bytes of data pad to 16 cipher bytes, which encode to 24 Base64
        // characters.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
