// Stand-in for the AnyThink (TopOn) ad SDK: base of a timed load session: an expiry timer that calls do__4() when it runs out.
package com.anythink.core.common.default_;

import java.util.Timer;
import java.util.TimerTask;

public abstract class else__2 {
    private Timer expiryTimer;

    /** The session ran out of time. */
    protected abstract void do__4();

    /** Starts the expiry timer (nothing for 0 or less). */
    protected synchronized void else__6(long millis) {
        else__7();
        if (millis <= 0) {
            return;
        }
        expiryTimer = new Timer();
        expiryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                do__4();
            }
        }, millis);
    }

    /** Stops the expiry timer. */
    protected synchronized void else__7() {
        if (expiryTimer != null) {
            expiryTimer.cancel();
            expiryTimer = null;
        }
    }
}
