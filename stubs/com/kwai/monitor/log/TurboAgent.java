// Stand-in for the Kuaishou attribution (monitor log) SDK: accepts init and events; nothing is uploaded.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.d(TAG, "init " + turboConfig.appId + " " + turboConfig.appName + " channel=" + turboConfig.appChannel);
    }

    public static void onAppActive() {
        log("onAppActive");
    }

    public static void onRegister() {
        log("onRegister");
    }

    public static void onNextDayStay() {
        log("onNextDayStay");
    }

    public static void onGameWatchRewardVideo() {
        log("onGameWatchRewardVideo");
    }

    private static void log(String event) {
        Log.d(TAG, event + (config == null ? " (not initialised)" : " app=" + config.appId));
    }
}
