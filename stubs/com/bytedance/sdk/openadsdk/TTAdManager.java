// Stand-in for the Pangle (ByteDance) ad SDK: ad manager that creates ad requesters.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * A fixed text, not Pangle's version number.
     */
    public String getSDKVersion() {
        return "stand-in";
    }
}
