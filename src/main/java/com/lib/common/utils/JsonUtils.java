package com.lib.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson to and from JSON text.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * Null for null or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
