package com.lib.common.utils;

import android.os.SystemClock;

/**
 * Tap throttle: a click is allowed when the previous allowed click is at least 500 ms ago.
 * isValidClick, isClickAllowed, canClick and isFastClick all answer "allowed".
 */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static final ClickUtils instance = new ClickUtils();
    private long lastClickTime = -1;

    public static ClickUtils getInstance() {
        return instance;
    }

    public synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public boolean isClickAllowed() {
        return isValidClick();
    }

    public boolean canClick() {
        return isValidClick();
    }

    public boolean isFastClick() {
        return isValidClick();
    }
}
