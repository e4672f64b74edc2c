// Stand-in for the AnyThink (TopOn) ad SDK: log tag and the names of the interstitial API calls it logs.
package com.anythink.core.common.do_;

public class finally__2 {
    public static final String abstract__2 = "anythink";

    /** Names of logged API calls. */
    public static class finally__3 {
        public static final String throw__2 = "interstitial";
        public static final String super__2 = "isAdReady";
        public static final String void__2 = "load";
        public static final String catch__2 = "show";
        public static final String for__2 = "checkAdStatus";
        public static final String default__3 = "called";
    }
}
