// Stand-in for the AnyThink SDK: records own-ad events (to the log; the SDK's tracking server is not there).
package adsdk.core.common;

import android.util.Log;

import com.anythink.core.common.adtracking.AdTrackingBase;

public class EventTracker {
    private static final String TAG = "anythink_event";

    public static void track(int event, AdTrackingBase<?> adData, Object data) {
        Log.i(TAG, "event " + event + ": " + (adData != null ? adData.getPlacementId() : null) + " " + data);
    }
}
