// Stand-in for the GDT user-action (attribution) SDK: accepts init and actions; nothing is uploaded.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";
    private static String userActionSetId;

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        GDTAction.userActionSetId = userActionSetId;
        Log.d(TAG, "init " + userActionSetId + " channel=" + channel);
    }

    /**
     * Only logs, unlike the SDK, which reports the action.
     */
    public static void logAction(String actionType) {
        Log.d(TAG, "logAction " + actionType + " set=" + userActionSetId);
    }
}
