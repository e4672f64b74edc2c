/*
 * Encrypts a string to raw AES bytes in one call. No IV is used, so equal texts under the same key
 * give equal output.
 */
package com.to.base.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 128-bit key made from the text key: its UTF-8 bytes, cut or
 * padded with zeros to 16.
 */
public class AesUtil {

    public static byte[] context(String text, String key) throws Exception {
        // Arrays.copyOf pads a short key with zero bytes and cuts a long one; a 20-byte key keeps
        // its first 16.
        byte[] keyBytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // PKCS5 padding always adds 1–16 bytes, so a 5-byte text gives 16 bytes and a 16-byte text
        // gives 32.
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
