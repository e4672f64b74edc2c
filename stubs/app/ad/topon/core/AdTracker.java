// Stand-in for the AnyThink (TopOn) ad SDK: SDK entry (init, debug switch, start, version).
package app.ad.topon.core;

import android.app.Application;

public class AdTracker {
    private static String appId;
    private static boolean debug;
    private static boolean started;

    public static void init(Application application, String appId, String appKey) {
        AdTracker.appId = appId;
    }

    public static void setDebug(boolean debug) {
        AdTracker.debug = debug;
    }

    public static void start(Application application) {
        started = appId != null;
    }

    public static String getSdkInfo() {
        return "AnyThink stand-in (appId=" + appId + ", debug=" + debug + ", started=" + started + ")";
    }
}
