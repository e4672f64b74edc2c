// Stand-in for the AnyThink SDK: the own native ad's event recorder under the name its native ad code uses; adsdk.core.common.EventTracker records the event.
package adsdk.core.ad;

import adsdk.core.common.EventTracker;

import com.anythink.core.common.adtracking.BaseCacheConfig;

public class AdEventLogger {
    public static void logEvent(int event, BaseCacheConfig adInfo, AdEventParams params) {
        EventTracker.track(event, adInfo, params);
    }
}
