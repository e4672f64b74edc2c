/*
 * Saves values as JSON, together with the time they were saved, in a named SharedPrefs file. A
 * value is returned only on the same calendar day it was written, as judged by
 * CalendarUtils.isSameDay. put and putCommit differ only in which SharedPrefs write call they use.
 * Readers get null, or the default they pass in, when a value is from an earlier day, missing,
 * unparsable or of the wrong type.
 */
package com.lib.common.utils;

import android.text.TextUtils;

public class TimedPrefs {
    public static final String SP_NAME = "SameDaySPUtils";

    public static void putCommit(String key, Object x) {
        TimedValue value = new TimedValue(x, System.currentTimeMillis());
        SharedPrefs.getNamed(SP_NAME).putStringCommit(key, JsonUtils.toJson(value));
    }

    public static void put(String key, Object x) {
        TimedValue value = new TimedValue(x, System.currentTimeMillis());
        SharedPrefs.getNamed(SP_NAME).putString(key, JsonUtils.toJson(value));
    }

    public static Object get(String key) {
        String rawData = SharedPrefs.getNamed(SP_NAME).getString(key);
        if (!TextUtils.isEmpty(rawData)) {
            TimedValue timedValue = JsonUtils.fromJson(rawData, TimedValue.class);
            if (timedValue != null) {
                // A value saved on an earlier day is treated as absent, but get does not remove
                // it, so it stays stored until it is overwritten.
                if (CalendarUtils.isSameDay(timedValue.timestamp, System.currentTimeMillis())) {
                    return timedValue.value;
                }
            }
        }
        return null;
    }

    public static String getString(String key, String defaultValue) {
        Object value = get(key);
        // Any result that is not a String, including null for an entry from an earlier day,
        // returns defaultValue.
        if (value instanceof String) {
            return (String) value;
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return defaultValue;
    }

    public static class TimedValue {
        public Object value;
        public long timestamp;

        public TimedValue(Object value, long timeStamp) {
            this.value = value;
            this.timestamp = timeStamp;
        }
    }
}
