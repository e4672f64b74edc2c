// Stand-in for the AnyThink (TopOn) ad SDK: tracking helpers (same as default_.instanceof_).
package com.anythink.core.common.util;

import com.anythink.core.common.finally$goto;

public class instanceof_ {
    public static String else__6(String requestId, String placementId, long timeMillis) {
        return com.anythink.core.common.default_.instanceof_.else__6(requestId, placementId, timeMillis);
    }

    public static void else__10(finally$goto trackingInfo, String event, String result, String message) {
        com.anythink.core.common.default_.instanceof_.else__10(trackingInfo, event, result, message);
    }
}
