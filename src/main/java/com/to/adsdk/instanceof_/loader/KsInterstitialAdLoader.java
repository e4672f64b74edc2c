/*
 * Loads one Kuaishou full-screen video ad for BaseAdLoader. loadAd builds a KsScene from
 * getCacheTimeout, starts the SDK load and then reports the request; the SDK later calls back with
 * an error or a list of ads. Retries and cached-node loads go through AdManager.preloadAd.
 */
package com.to.adsdk.instanceof_.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.interstitial.KsFullScreenWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import default_.ads.model.AdError2;

import java.util.List;

/*
 * 快手插屏广告加载器
 */
public class KsInterstitialAdLoader extends KsAdLoader<KsFullScreenWrap> {
    private static final String TAG6 = "ToKSInterstitialAdLoader";

    public KsInterstitialAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        long timeout = getCacheTimeout();

        KsScene scene = new KsScene.Builder(timeout).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                AppLog.d("ToSdk", TAG6, "loadInterstitialAd", "onError", errorCode, errorMsg,getSlotKey());

                // Wrapped as type 3 with the numeric code as a string, so BaseAdLoader.onLoadError
                // records it as a source error code only.
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), errorMsg), buildAdRequest());
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ksFullScreenVideoAdList) {
                AppLog.d("ToSdk", TAG6, "loadInterstitialAd", "onFullScreenVideoAdLoad");

                // Only the first ad of the list is wrapped, with hasLoadedTime false; a null or
                // empty list reports nothing to the listener.
                if (ksFullScreenVideoAdList != null && ksFullScreenVideoAdList.size() > 0) {
                    KsFullScreenVideoAd ad = ksFullScreenVideoAdList.get(0);

                    listener.onAdLoaded(new KsFullScreenWrap(ad, slot), buildAdRequest(),false);
                }

            }

            public void onStatusChanged(int status) {

            }
        });

        // Runs right after the SDK call is issued; this is where BaseAdLoader records the request
        // time and marks the key as loading.
        listener.onAdRequest(buildAdRequest());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, slot, listener);
    }
}
