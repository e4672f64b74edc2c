// Stand-in for the GDT (Tencent) ad SDK: SDK entry; remembers the app id it was started with.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Starts the stand-in SDK; it needs a context and an app id, as the real one does. */
    public boolean initWith(Context context, String appId) {
        // Only stores the id, unlike the SDK, which also starts its services.
        if (context == null || appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    public String getAppId() {
        return appId;
    }
}
