/*
 * Turns a pop-up type into analytics event names and sends them, and keeps a stored count and time
 * of shown pop-ups. Every report method maps the type through sourceName and builds the name as
 * prefix, type part and suffix. Types outside 6 to 10 map to null and send nothing, so callers
 * need no filtering.
 */
package com.lanlevio.cleaner.ui.guide;

import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lib.common.utils.SharedPrefs;

/**
 * Super-guide statistics of the outside pop-ups: each pop-up type reports its trigger, pop-up,
 * click, page and ad under its own event names (EventNames). Types without a name report nothing.
 */
public class SGM {

    /** Event name part of a pop-up type, or null when the type has none. */
    private static String sourceName(@SplashSource.SplashSourceType int type) {
        // Example: 9 yields charge, so onShowPopup(9) sends show_charge_popup and onShowAd(9)
        // sends show_ad_from_charge_popup.
        switch (type) {
            case 6:
                return "home";
            case 7:
                return "unlock";
            case 8:
                return "switch_network";
            case 9:
                return "charge";
            case 10:
                return "unplug";
        }
        return null;
    }

    private static void send(String prefix, int type, String suffix) {
        String name = sourceName(type);
        if (name != null) {
            EventBuilder.create(prefix + name + suffix).send();
        }
    }

    /** The trigger of a pop-up fired and the pop-up is being opened. */
    public static void onTriggerPopup(int type) {
        send("trigger_page_from_", type, "_popup");
    }

    public static void onShowPopup(int type) {
        send("show_", type, "_popup");
    }

    /**
     * Same naming as send, but with a from_root parameter that carries the flag as the text true
     * or false.
     */
    public static void onClickPopup(int type, boolean fromRoot) {
        String name = sourceName(type);
        if (name != null) {
            EventBuilder.create("click_" + name + "_popup").put("from_root", String.valueOf(fromRoot)).send();
        }
    }

    /** A function page opened from a pop-up is shown. */
    public static void onShowPage(int type) {
        send("show_page_from_", type, "_popup");
    }

    /** An ad is shown on a page opened from a pop-up. */
    public static void onShowAd(int type) {
        send("show_ad_from_", type, "_popup");
    }

    /** Counts the pop-ups shown and keeps the time of the last one. */
    public static void saveGuideShow() {
        // Read, add one and write back: a stored 2 becomes 3, and a missing value counts as 0, so
        // the first show stores 1. The time is written separately as wall-clock milliseconds.
        SharedPrefs prefs = SharedPrefs.getNamed(SpKeys.CLEANER_CACHE);
        prefs.putInt2(SpKeys.EXTERNAL_GUIDE_SHOW_TIMES, prefs.getInt(SpKeys.EXTERNAL_GUIDE_SHOW_TIMES, 0) + 1);
        prefs.putLong2(SpKeys.EXTERNAL_GUIDE_SHOW_TIME, System.currentTimeMillis());
    }
}
