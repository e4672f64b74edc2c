// Stand-in for the AnyThink (TopOn) ad SDK: tracking helpers: show ids, scenario check and tracking records (to the log).
package com.anythink.core.common.default_;

import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.finally$goto;

public class instanceof_ {
    private static final String TAG = "anythink_tracking";

    /** The show id of a request of a placement at a time. */
    public static String else__6(String requestId, String placementId, long timeMillis) {
        return requestId + "_" + placementId + "_" + timeMillis;
    }

    /** Whether a scenario id is valid: letters and digits only. */
    public static boolean boolean__4(String scenario) {
        return !TextUtils.isEmpty(scenario) && scenario.matches("[A-Za-z0-9]+");
    }

    /** Records a tracking event with its result. */
    public static void else__10(finally$goto trackingInfo, String event, String result, String message) {
        Log.i(TAG, event + " " + result + " " + message + ": " + trackingInfo);
    }
}
