// Stand-in for the AnyThink (TopOn) ad SDK: records a show of a placement (to the log).
package com.anythink.core.common.default_;

import android.content.Context;
import android.util.Log;

import com.anythink.core.common.finally$goto;

public class void_ {
    public static void else__9(Context context, finally$goto trackingInfo) {
        Log.i("anythink_tracking", "show: " + trackingInfo);
    }
}
