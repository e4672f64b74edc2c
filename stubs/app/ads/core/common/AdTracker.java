// Stand-in for the AnyThink (TopOn) ad SDK: API-call tracker; logs each public ad API call (format, call, result) when SDK logging is on.
package app.ads.core.common;

import android.util.Log;

public class AdTracker {
    private static final String TAG = "anythink";

    public static void trackApiCall(String placementId, String format, String api, String result, String extra) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, placementId + " " + format + "." + api + ": " + result + " " + extra);
        }
    }
}
