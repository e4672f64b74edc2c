/*
 * Offers two encryption paths. The one-argument pair uses CipherUtil's own key and passes null
 * through. The two-argument pair uses CryptoUtils with a caller-supplied key; on a
 * GeneralSecurityException it logs and returns the input unchanged.
 */
package com.to.base.common;

import com.lib.common.crypto.CipherUtil;
import com.lib.common.utils.CryptoUtils;

import java.security.GeneralSecurityException;

/**
 * String cipher of the SDK: encrypt/decrypt with the app key (CipherUtil) or a given key, through CryptoUtils.
 * decrypt(encrypt(x)) == x; text that is not a cipher text of the key comes back as it is.
 */
public class CryptoUtil {

    public static String encrypt(String text) {
        // A null text returns null without calling CipherUtil.
        if (text == null) {
            return null;
        }
        return CipherUtil.encrypt(text);
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        return CipherUtil.decrypt(text);
    }

    public static String encrypt(String text, String key) {
        try {
            // CryptoUtils takes the key first and the text second, the reverse of this method's
            // parameter order.
            return CryptoUtils.encrypt(key, text);
        } catch (GeneralSecurityException e) {
            AppLog.e("CryptoUtil", "encrypt", e.getMessage());
            // On failure the caller receives the unencrypted input, the same String type as a
            // success.
            return text;
        }
    }

    public static String decrypt(String text, String key) {
        try {
            return CryptoUtils.decrypt(key, text);
        } catch (GeneralSecurityException e) {
            AppLog.e("CryptoUtil", "decrypt", e.getMessage());
            // On failure the caller receives the input text as it was passed in.
            return text;
        }
    }

    /**
     * Decodes a string the code keeps hidden. The hidden values are not in the code, so the text comes back as it is.
     */
    public static String decode(String text) {
        return text;
    }

    /**
     * Same as decode, for hidden JSON keys.
     */
    public static String transform(String text) {
        return text;
    }
}
