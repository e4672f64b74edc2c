// Stand-in for the AnyThink SDK: records own native ad events (to the log; the SDK's tracking server is not there).
package adsdk.core.ad;

import android.util.Log;

import com.anythink.core.common.adtracking.BaseCacheConfig;

public class AdEventLogger {
    private static final String TAG = "anythink_event";

    public static void logEvent(int event, BaseCacheConfig adInfo, AdEventParams params) {
        Log.i(TAG, "event " + event + ": " + (adInfo != null ? adInfo.getPlacementId() : null) + " " + params);
    }
}
