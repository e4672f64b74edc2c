// Stand-in for the Pinduoduo attribution (PAP action) SDK: accepts init; nothing is uploaded.
package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

public class PAPAction {
    static String appId;

    public static void init(Context context, String appId, String appSecret, boolean debug) {
        PAPAction.appId = appId;
        Log.d("PAPAction", "init " + appId + " debug=" + debug);
    }
}
