// Stand-in for the AnyThink (TopOn) ad SDK: SDK context as the show code reads it (same as advertising.instanceof_).
package com.anythink.core.common.do_;

import android.content.Context;

public class instanceof_ {
    private static final instanceof_ INSTANCE = new instanceof_();

    public static instanceof_ import__2() {
        return INSTANCE;
    }

    /** The app context, or null before the SDK is started. */
    public Context do__4() {
        return com.anythink.core.common.advertising.instanceof_.import__2().do__4();
    }

    /** Runs r on the main thread. */
    public void else__16(Runnable r) {
        com.anythink.core.common.advertising.instanceof_.import__2().else__16(r);
    }
}
