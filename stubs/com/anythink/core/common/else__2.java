// Stand-in for the AnyThink (TopOn) ad SDK: remembers the last ad shown per context (the SDK's show record).
package com.anythink.core.common;

import android.content.Context;

public class else__2 {
    private static final else__2 INSTANCE = new else__2();
    private finally$throw lastShown;

    /** The record. */
    public static else__2 else__5() {
        return INSTANCE;
    }

    /** An ad was shown. */
    public synchronized void else__13(Context context, finally$throw entry) {
        lastShown = entry;
    }
}
