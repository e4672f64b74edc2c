// Stand-in for the AnyThink (TopOn) ad SDK: reports tracking records (to the log; the SDK's tracking server is not there).
package com.anythink.core.common.tracking;

import android.util.Log;

import com.anythink.core.common.finally$goto;

public class TrackingReporter {
    private static final String TAG = "anythink_tracking";

    public static void report(finally$goto trackingInfo, String event, String type, String extra) {
        Log.i(TAG, type + " " + event + " " + extra + ": " + trackingInfo);
    }
}
