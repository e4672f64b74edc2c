// Stand-in for the AnyThink (TopOn) ad SDK: tracking constants.
package com.anythink.core.common.advertising;

public class finally__2 {
    /** Event names and results of the tracking records. */
    public static class finally__3 {
        public static final String double__4 = "show";
        public static final String boolean__4 = "play";
        public static final String finally__4 = "close";
        public static final String extends__4 = "success";
        public static final String instanceof__3 = "fail";
        public static final String if__2 = "rewardedvideo";
        public static final String super__2 = "isAdReady";
        public static final String void__2 = "load";
        public static final String catch__2 = "show";
        public static final String for__2 = "checkAdStatus";
        public static final String default__3 = "called";
    }
}
