// Stand-in for the AnyThink (TopOn) ad SDK: SDK preferences, one file per scope.
package com.anythink.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.anythink.core.common.advertising.PrefsScope;

public class SharedPrefsUtil {
    private static SharedPreferences prefs(Context context, PrefsScope scope) {
        return context.getSharedPreferences(scope.getFileName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, PrefsScope scope, String key, String defValue) {
        return context == null ? defValue : prefs(context, scope).getString(key, defValue);
    }

    public static void putString(Context context, PrefsScope scope, String key, String value) {
        if (context != null) {
            prefs(context, scope).edit().putString(key, value).apply();
        }
    }

    public static long getLong(Context context, PrefsScope scope, String key, long defValue) {
        return context == null ? defValue : prefs(context, scope).getLong(key, defValue);
    }

    public static void putLong(Context context, PrefsScope scope, String key, long value) {
        if (context != null) {
            prefs(context, scope).edit().putLong(key, value).apply();
        }
    }
}
