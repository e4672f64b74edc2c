// Stand-in for the AnyThink (TopOn) ad SDK: SDK context: the app context, app id and key it was started with, and its threads.
package com.anythink.core.common.advertising;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class instanceof_ {
    private static final instanceof_ INSTANCE = new instanceof_();
    private final String sessionId = UUID.randomUUID().toString();
    private volatile Context context;
    private volatile String appId;
    private volatile String appKey;

    /** The instance. */
    public static instanceof_ import__2() {
        return INSTANCE;
    }

    /** Starts the SDK: until then the context, app id and key are unset and the SDK refuses to load. */
    public void init(Context context, String appId, String appKey) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    /** The app context, or null before init. */
    public Context do__4() {
        return context;
    }

    /** The app id. */
    public String throw__2() {
        return appId;
    }

    /** The app key. */
    public String if__2() {
        return appKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Runs r on the main thread (at once when already on it). */
    public void else__16(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Runs r on the main thread after delayMillis. */
    public void else__17(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
