// Stand-in for the AnyThink (TopOn) ad SDK: records a show of a placement (same as default_.void_).
package com.anythink.core.common.util;

import android.content.Context;

import com.anythink.core.common.finally$goto;

public class void_ {
    public static void else__9(Context context, finally$goto trackingInfo) {
        com.anythink.core.common.default_.void_.else__9(context, trackingInfo);
    }
}
