// Stand-in for the AnyThink (TopOn) ad SDK: the Kuaishou network adapter's start-up; starts the (stand-in) Kuaishou SDK with the "app_id" it is given.
package com.anythink.network.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, Map<String, Object> serviceExtras) {
        if (context == null || serviceExtras == null) {
            return;
        }
        Object appId = serviceExtras.get("app_id");
        if (appId == null) {
            return;
        }
        KsAdSDK.init(context, new SdkConfig.Builder().appId(String.valueOf(appId)).build());
    }
}
