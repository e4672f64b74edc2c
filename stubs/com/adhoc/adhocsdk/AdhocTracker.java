// Stand-in for the AppAdhoc A/B-testing SDK: accepts tracked events; nothing is uploaded.
package com.adhoc.adhocsdk;

import android.util.Log;

public class AdhocTracker {
    public static void track(String eventName, int value) {
        Log.d("AdhocTracker", "track " + eventName + "=" + value);
    }
}
