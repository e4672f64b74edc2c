// Stand-in for the KeepLive keep-alive library (fanjun), under the names the code calls: the app process is the only thing kept alive; start and stop are reported through the callback.
package com.fanjun.keeplive.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class do__2 {
    private else__2 callback;

    /** Starts keep-alive; reports "working" (do__4) on the main thread. */
    public void else__5(Application application, else__2 callback) {
        this.callback = callback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (do__2.this.callback == callback) {
                    callback.do__4();
                }
            }
        });
    }

    /** Stops keep-alive; reports "stopped" (else__5) once. */
    public void else__6(Application application) {
        else__2 current = callback;
        callback = null;
        if (current != null) {
            current.else__5();
        }
    }

    /** Keep-alive state callbacks: do__4 = working, else__5 = stopped. */
    public interface else__2 {
        void do__4();

        void else__5();
    }
}
