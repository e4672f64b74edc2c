// Stand-in for the Kuaishou ad SDK: SDK entry; once started with an app id it hands out the load manager (null before).
package com.kwad.sdk.api;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdSDK {
    /** Read by reflection by the ad layer to see whether the SDK is started. */
    private static final AtomicBoolean sInited = new AtomicBoolean(false);
    private static volatile KsLoadManager loadManager;
    private static volatile SdkConfig config;

    public static synchronized void init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || sdkConfig.getAppId() == null || sdkConfig.getAppId().isEmpty()) {
            return;
        }
        config = sdkConfig;
        if (loadManager == null) {
            loadManager = new KsLoadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        sInited.set(true);
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * Always a fixed string in this stub, unlike the real SDK, which gives its version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
