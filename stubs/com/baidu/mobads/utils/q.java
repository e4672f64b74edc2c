// Stand-in for the Baidu Mobads SDK: the SDK's logger.
package com.baidu.mobads.utils;

import android.util.Log;

public class q {
    private static final String TAG = "BaiduMobAds";
    private static final q INSTANCE = new q();

    public static q a() {
        return INSTANCE;
    }

    public void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public void i(String message) {
        Log.i(TAG, message);
    }
}
