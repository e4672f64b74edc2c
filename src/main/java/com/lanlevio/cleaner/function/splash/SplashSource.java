/*
 * Reads and writes one int extra that records where a screen was opened from; a missing intent or
 * a missing extra reads as 0.
 */
package com.lanlevio.cleaner.function.splash;

import android.content.Intent;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a screen was opened from, carried as an intent extra: 1 to 5 are the resident
 * notification's buttons, 6 to 13 the outside pop-ups, 15 the outside guide flow.
 */
public class SplashSource {

    private static final String KEY_SPLASH_FROM = "intent_key_splash_from";

    /**
     * 14 is not in the set, and the annotation has source retention, so values are checked only by
     * lint and never at run time.
     */
    @IntDef({0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SplashSourceType {
    }

    public static int getSplashFromIntent(Intent intent) {
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(KEY_SPLASH_FROM, 0);
    }

    public static void setSplashFromIntent(Intent intent, @SplashSourceType int source) {
        intent.putExtra(KEY_SPLASH_FROM, source);
    }

    public static boolean isFromSource15(Intent intent) {
        return getSplashFromIntent(intent) == 15;
    }

    /**
     * The outside pop-up types, the ones BaseGuide has a step config for.
     */
    public static boolean isValidSplashSource(int source) {
        // The bounds are inclusive: 6 and 13 pass, while 5, 14 and 15 do not.
        return source >= 6 && source <= 13;
    }
}
