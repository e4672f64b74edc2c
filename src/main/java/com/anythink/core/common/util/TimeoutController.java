/*
 * Base for one-shot timeouts: scheduleTimeout starts a Timer that calls onTimeout after the delay,
 * unless cancel stops the timer first.
 */
package com.anythink.core.common.util;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimeoutController {

    private boolean fired;
    private Timer timer;

    private boolean isFired() {
        return fired;
    }

    protected abstract void onTimeout();

    protected final void scheduleTimeout(long delay) {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public final void run() {
                // Locks the TimerTask itself. Since fired is never reset, onTimeout runs at most
                // once per controller.
                synchronized (this) {
                    if (!fired) {
                        fired = true;
                        onTimeout();
                    }
                }
            }
        };
        timer.schedule(task, delay);
    }

    public final void cancel() {
        if (timer != null) {
            // Drops any pending timeout, but a callback already running is not stopped.
            timer.cancel();
            timer = null;
        }
    }

}
