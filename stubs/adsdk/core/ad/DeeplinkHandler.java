// Stand-in for the AnyThink SDK: click handling of an own native ad; the ad data shows no landing url, so nothing opens and the result is false.
package adsdk.core.ad;

import android.content.Context;

import com.anythink.core.common.adtracking.AdUnitConfig;
import com.anythink.core.common.adtracking.BaseCacheConfig;

public class DeeplinkHandler {

    public DeeplinkHandler(Context context, AdUnitConfig adParams, BaseCacheConfig adInfo) {
    }

    public void handle(AdEventParams params, DeeplinkResultListener listener) {
        listener.onStart();
        listener.onResult(false);
        listener.onFinish();
    }

    public interface DeeplinkResultListener {
        void onStart();

        void onFinish();

        void onResult(boolean success);
    }
}
