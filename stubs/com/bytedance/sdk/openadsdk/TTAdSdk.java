// Stand-in for the Pangle (ByteDance) ad SDK: SDK entry; started with an app id, it hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        if (context != null && adConfig != null && adConfig.getAppId() != null && !adConfig.getAppId().isEmpty()) {
            config = adConfig;
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
