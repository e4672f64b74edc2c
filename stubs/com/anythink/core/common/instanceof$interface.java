// Stand-in for the AnyThink (TopOn) ad SDK: records ad events with their time (to the log; the SDK's tracking server is not there).
package com.anythink.core.common;

import android.content.Context;
import android.util.Log;

public class instanceof$interface {
    private static final String TAG = "anythink_event";
    private static final instanceof$interface INSTANCE = new instanceof$interface();

    /** The recorder. */
    public static instanceof$interface else__6(Context context) {
        return INSTANCE;
    }

    /** Records an event now. */
    public void else__8(int event, finally$goto trackingInfo) {
        else__9(event, trackingInfo, System.currentTimeMillis());
    }

    /** Records an event at a time. */
    public void else__9(int event, finally$goto trackingInfo, long timeMillis) {
        Log.i(TAG, "event " + event + " at " + timeMillis + ": " + trackingInfo);
    }
}
