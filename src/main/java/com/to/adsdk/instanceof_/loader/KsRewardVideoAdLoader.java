/*
 * Loads one Kuaishou reward video ad for BaseAdLoader. loadAd builds a KsScene from
 * getCacheTimeout, starts the SDK load and then reports the request; the SDK later calls back with
 * an error or a list of ads. Retries and cached-node loads go through AdManager.requestAd, unlike
 * the interstitial loader, which uses preloadAd.
 */
package com.to.adsdk.instanceof_.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.rewardvideo.RewardVideoAdWrap;
import com.to.base.common.AppLog;
import default_.ads.model.AdError2;

import java.util.List;

/*
 * 快手激励视频广告加载器
 */

public class KsRewardVideoAdLoader extends KsAdLoader<RewardVideoAdWrap> {
    private static final String TAG5 = "ToKSRewardVideoAdLoader";

    public KsRewardVideoAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        long timeout = getCacheTimeout();

        KsScene scene = new KsScene.Builder(timeout).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                AppLog.d("ToSdk", TAG5, "loadRewardVideoAd", "onError", errorCode, errorMsg, getSlotKey());
                // Type 3 with the numeric code as a string makes BaseAdLoader.onLoadError record
                // it as a source error code only.
                listener.onAdError(new AdError2(3, String.valueOf(errorCode), errorMsg), buildAdRequest());

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ksRewardVideoAdList) {
                // Only the first ad is wrapped, with hasLoadedTime false; a null or empty list
                // triggers no callback.
                if (ksRewardVideoAdList != null && ksRewardVideoAdList.size() > 0) {
                    KsRewardVideoAd ad = ksRewardVideoAdList.get(0);
                    listener.onAdLoaded(new RewardVideoAdWrap(ad, slot), buildAdRequest(),false);
                }

            }

            public void onStatusChanged(int status) {

            }
        });

        // Issued after the SDK call starts, so BaseAdLoader records the request time and marks the
        // key loading at that point.
        listener.onAdRequest(buildAdRequest());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener) {
        AdManager.getInstance().requestAd(context, slot, listener);
    }
}
