/*
 * A named tracking event, created through of(). Each track call reports the name and a count to
 * AdhocTracker and mirrors it to AppLog under the Testing module.
 */
package com.lib.common.tracking;

import com.adhoc.adhocsdk.AdhocTracker;
import com.to.base.common.AppLog;

/**
 * 埋点事件管理
 */

public class TrackingEvent {
    private final static String MODULE_NAME = "Testing";
    private String eventName;

    private TrackingEvent(String eventName) {
        this.eventName = eventName;
    }

    public static TrackingEvent of(String eventName) {
        return new TrackingEvent(eventName);
    }

    public void track() {
        // track always records a count of 1; trackValue sends the given value instead.
        AdhocTracker.track(eventName, 1);
        AppLog.d(MODULE_NAME, "", eventName, 1);
    }

    public void trackValue(int value) {
        AdhocTracker.track(eventName, value);
        AppLog.d(MODULE_NAME, "", eventName, value);
    }
}
