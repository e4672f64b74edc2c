// Stand-in for the Pinduoduo attribution (PAP action) SDK: accepts the events; nothing is uploaded.
package com.xunmeng.pap.action;

import android.util.Log;

public class PAPActionHelper {
    public static void onEventRegister(int method, boolean isSuccess) {
        Log.d("PAPAction", "onEventRegister " + method + " success=" + isSuccess + " app=" + PAPAction.appId);
    }

    public static void onEventOrderWay(int method, long amount, boolean isSuccess) {
        Log.d("PAPAction", "onEventOrderWay " + method + " amount=" + amount + " success=" + isSuccess
                + " app=" + PAPAction.appId);
    }
}
