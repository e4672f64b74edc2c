// Stand-in for the ByteDance AppLog (Rangers) attribution SDK: SDK entry, under the name the code calls; nothing is uploaded.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class else__2 {
    private static goto_ config;

    /** Starts the SDK with the given settings. */
    public static void else__7(Context context, goto_ initConfig) {
        config = initConfig;
        log("init appId=" + initConfig.appId + " channel=" + initConfig.channel);
    }

    /** Page resumed. */
    public static void boolean__6(Activity activity) {
        log("onResume " + activity.getClass().getSimpleName());
    }

    /** Page paused. */
    public static void do__9(Activity activity) {
        log("onPause " + activity.getClass().getSimpleName());
    }

    static void log(String msg) {
        if (config != null && config.logger != null) {
            config.logger.else__5(msg, null);
        }
    }
}
