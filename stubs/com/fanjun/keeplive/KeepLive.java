// Stand-in for the KeepLive keep-alive library (fanjun): no live wallpaper can be set here, so the wallpaper step ends at once through the callback.
package com.fanjun.keeplive;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class KeepLive {

    /** Starts the live-wallpaper keep-alive with the given wallpaper image; reports its end through the callback. */
    public static void else__7(Application application, int wallpaperRes, final do__2 callback) {
        Log.d("KeepLive", "wallpaper step skipped, res=" + wallpaperRes);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.else__5();
            }
        });
    }
}
