// Stand-in for the AnyThink (TopOn) ad SDK: view of the SDK context (AdManager).
package com.anythink.core.common.advertising;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return instanceof_.import__2().do__4();
    }
}
