// Stand-in for the AnyThink (TopOn) ad SDK: view of the SDK context (SdkContext).
package com.anythink.core.common.advertising;

import android.content.Context;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return instanceof_.import__2().do__4();
    }

    public String getSessionId() {
        return instanceof_.import__2().getSessionId();
    }
}
