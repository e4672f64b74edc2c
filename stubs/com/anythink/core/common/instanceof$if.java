// Stand-in for the AnyThink (TopOn) ad SDK: agent events of loads and shows (to the log; the SDK's tracking server is not there).
package com.anythink.core.common;

import android.util.Log;

import sdk.mediation.core.api.AdError;

public class instanceof$if {
    private static final String TAG = "anythink_agent";

    /** A load failed. */
    public static void else__5(finally$goto trackingInfo, AdError error) {
        Log.i(TAG, "load failed " + trackingInfo + " " + (error == null ? "" : error.getMessage()));
    }

    /** A show ended: whether it was cut short, when it started and ended, and how long it took. */
    public static void else__22(finally$goto trackingInfo, boolean canceled, long startMillis, long endMillis, long elapsedMillis) {
        Log.i(TAG, "show ended " + trackingInfo + " canceled=" + canceled + " took " + elapsedMillis + " ms");
    }

    /** An ad closed. */
    public static void else__10(finally$goto trackingInfo, boolean canceled) {
        Log.i(TAG, "closed " + trackingInfo + " canceled=" + canceled);
    }

    /** A show failed. */
    public static void do__4(finally$goto trackingInfo, AdError error) {
        Log.i(TAG, "show failed " + trackingInfo + " " + (error == null ? "" : error.getMessage()));
    }

    /** A tracking request failed: kind, error code and text, url, and extra fields. */
    public static void else__12(String kind, String code, String message, String url, String extra1, String extra2, String extra3) {
        Log.i(TAG, kind + " request failed " + code + " " + message + " " + url);
    }
}
