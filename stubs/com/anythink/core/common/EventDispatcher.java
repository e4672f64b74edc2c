// Stand-in for the AnyThink (TopOn) ad SDK: reports load failures (to the log; the SDK's tracking server is not there).
package com.anythink.core.common;

import android.util.Log;

import sdk.mediation.core.api.AdError;

public class EventDispatcher {
    private static final String TAG = "anythink_event";

    public static void dispatchFailure(finally$goto trackingInfo, AdError error) {
        Log.i(TAG, "load failed: " + trackingInfo + " " + (error == null ? "" : error.getMessage()));
    }
}
