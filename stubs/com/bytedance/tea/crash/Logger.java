// Stand-in for the ByteDance crash (tea) SDK bundled with the Pangle SDK: log output.
package com.bytedance.tea.crash;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("TeaCrash", msg);
    }
}
