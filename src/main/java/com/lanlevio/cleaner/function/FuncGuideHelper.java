/*
 * Keeps the time of the last function guide in the cleaner_cache preferences and maps a used
 * feature to the next one in a fixed cycle. Callers check shouldShowGuide, pick a key with
 * nextGuideKey, then call recordGuideShown so that no further guide shows that day. The report
 * methods only send analytics events tagged with the key.
 */
package com.lanlevio.cleaner.function;

import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.analytics.EventNames;
import com.lib.common.utils.DateTimeUtils;
import com.lib.common.utils.SharedPrefs;

/**
 * Picks the next feature to recommend after one is used (at most one guide a day) and reports
 * the guide and feature-detail events.
 */
public class FuncGuideHelper {

    private static final String SP_KEY_GUIDE_TIME = "sp_key_func_guide_time";

    /** The features the guide dialog can show, in the order they are recommended. */
    private static final String[] GUIDE_KEYS = {
            "key_entry_main_clean",
            "key_main_entry_speedup",
            "key_main_entry_we_chat",
            "key_main_entry_short_video",
            "key_main_entry_cooling"
    };

    public static boolean shouldShowGuide() {
        // Without a stored time, the default 0 is what gets compared with today.
        long last = SharedPrefs.getNamed("cleaner_cache").getLong(SP_KEY_GUIDE_TIME, 0L);
        return !DateTimeUtils.isSameDayAsNow(last);
    }

    /**
     * The feature after the one just used; the first one for a feature outside the list.
     */
    public static String nextGuideKey(String usedKey) {
        // Example: key_main_entry_cooling is at index 4, and (4 + 1) % 5 wraps to
        // key_entry_main_clean; a null or unknown key matches nothing and also gets the first key.
        for (int i = 0; i < GUIDE_KEYS.length; i++) {
            if (GUIDE_KEYS[i].equals(usedKey)) {
                return GUIDE_KEYS[(i + 1) % GUIDE_KEYS.length];
            }
        }
        return GUIDE_KEYS[0];
    }

    public static void recordGuideShown(String key) {
        // The key is not stored, only the current time.
        SharedPrefs.getNamed("cleaner_cache").putLongCommit(SP_KEY_GUIDE_TIME, System.currentTimeMillis());
    }

    public static void reportGuideShown(String key) {
        EventBuilder.create(EventNames.SHOW_FUNCTION_GUIDE).put("type", key).send();
    }

    public static void reportGuideClicked(String key, boolean fromRoot) {
        // root is sent as the text true or false.
        EventBuilder.create(EventNames.CLICK_FUNCTION_GUIDE).put("type", key)
                .put("root", String.valueOf(fromRoot)).send();
    }

    public static void reportGuideClosed(String key) {
        EventBuilder.create(EventNames.CLOSE_FUNCTION_GUIDE).put("type", key).send();
    }

    public static void reportFunctionDetailShown(String key) {
        EventBuilder.create(EventNames.SHOW_FUNCTION_DETAIL).put("type", key).send();
    }

    public static void reportFunctionDetailClick(String key) {
        EventBuilder.create(EventNames.CLICK_FUNCTION_DETAIL).put("type", key).send();
    }
}
