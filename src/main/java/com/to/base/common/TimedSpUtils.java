/*
 * Stores values in named shared preferences together with the time they were written, and reads
 * them back only on the same day. Writes wrap each value in a JSON object with "time" and "value"
 * fields. getTimed parses that object, and the typed getters fall back to their defaults when the
 * value is missing, unparsable, stale or null.
 */
package com.to.base.common;

import android.text.TextUtils;

import com.lib.common.utils.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedSpUtils {

    public static final String SP_NAME = "ToDaySPUtils";

    public static <T> boolean commitTimed(String key, T value) {
        final long time = System.currentTimeMillis();
        String json = buildTimedJson(time, value);
        return SharedPrefs.getNamed(SP_NAME).putStringCommit(key, json);
    }


    public static <T> void putTimed(String key, T value) {
        final long time = System.currentTimeMillis();
        String json = buildTimedJson(time, value);
        SharedPrefs.getNamed(SP_NAME).putString2(key, json);
    }

    private static <T> String buildTimedJson(long time, T value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", time);
            // A NaN or infinite Double makes put throw. The catch then keeps a JSON object holding
            // only "time", which reads back as no value.
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static <T> T getTimed(String key) {
        String json = SharedPrefs.getNamed(SP_NAME).getString(key);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                long time;
                // optLong returns 0 when "time" is missing. Entries from another day are ignored
                // but never removed.
                time = jsonObject.optLong("time");
                // The cast is unchecked. A key must be read with the getter for the type it was
                // stored as, or the assignment in that getter throws ClassCastException.
                T value = (T) jsonObject.opt("value");
                if (CalendarUtils.isSameDay(time, System.currentTimeMillis())) {
                    return value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getString(String key, String defValue) {
        String value = getTimed(key);
        if (value == null) {
            return defValue;
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean defVal) {
        Boolean value = getTimed(key);
        if (value == null) {
            return defVal;
        }
        return value;
    }

    public static int getInt(String key, int defVal) {
        Integer value = getTimed(key);
        if (value == null) {
            return defVal;
        }
        return value;
    }
}
