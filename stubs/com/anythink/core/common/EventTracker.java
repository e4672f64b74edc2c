// Stand-in for the AnyThink (TopOn) ad SDK: records ad events (to the log; the SDK's tracking server is not there).
package com.anythink.core.common;

import android.content.Context;
import android.util.Log;

public class EventTracker {
    private static final String TAG = "anythink_event";
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void trackEvent(int event, finally$goto trackingInfo) {
        Log.i(TAG, "event " + event + ": " + trackingInfo);
    }
}
