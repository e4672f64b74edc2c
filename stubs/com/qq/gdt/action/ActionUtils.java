// Stand-in for the GDT user-action (attribution) SDK: accepts the register report; nothing is uploaded.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    public static void onRegister(String method, boolean isSuccess) {
        // Only logs, while the SDK reports the registration.
        Log.d("GDTAction", "onRegister " + method + " success=" + isSuccess);
    }
}
