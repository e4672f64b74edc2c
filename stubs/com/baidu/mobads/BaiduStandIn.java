// Stand-in for the Baidu Mobads SDK: main-thread posting for the stand-in callbacks.
package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;

public final class BaiduStandIn {
    private BaiduStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
