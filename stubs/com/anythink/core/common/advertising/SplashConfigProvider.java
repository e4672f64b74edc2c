// Stand-in for the AnyThink (TopOn) ad SDK: view of the SDK context (SplashConfigProvider).
package com.anythink.core.common.advertising;

import android.content.Context;

public class SplashConfigProvider {
    private static final SplashConfigProvider INSTANCE = new SplashConfigProvider();

    public static SplashConfigProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return instanceof_.import__2().do__4();
    }

    public void runOnMainThread(Runnable r) {
        instanceof_.import__2().else__16(r);
    }
}
