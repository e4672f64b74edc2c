package com.lib.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 codec of the rubbish database columns. encode/encodeToString and decode/decodeToString are the same pair.
 */
public class CodecUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String decodeToString(String text) {
        return decode(text);
    }
}
