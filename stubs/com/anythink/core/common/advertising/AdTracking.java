// Stand-in for the AnyThink (TopOn) ad SDK: tracking event names.
package com.anythink.core.common.advertising;

public class AdTracking {
    public static class Event {
        public static final String DISMISS = "dismiss";
        public static final String CLOSE = "close";
        public static final String CLICK = "click";
        public static final String SPLASH_TYPE = "splash";
    }
}
