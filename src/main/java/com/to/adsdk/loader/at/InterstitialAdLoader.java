/*
 * Loads interstitial ads: loadAd creates an InterstitialAd for the slot's ad unit id, wraps it in
 * ExternalInterstitialWrap and binds an InterstitialAdListener before starting the load. Load
 * results go to the AdLoadListener, while show, click, close, video and video-error events go to
 * the wrap. A cache hit rebinds the listener on the cached wrap with no AdLoadListener, and
 * loadByPlatform routes through AdManager.preloadAd.
 */
package com.to.adsdk.loader.at;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.interstitial.ExternalInterstitialWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import app.sdk.interstitial.api.InterstitialAd;
import app.sdk.interstitial.api.InterstitialAdListener;

/**
 * Description : 插屏广告加载器
 */
public class InterstitialAdLoader extends AbstractAdLoader<ExternalInterstitialWrap> {

    private static final String LOG_TAG = "ToATInterstitialAdLoader";

    public InterstitialAdLoader(Context context, AdRequest adRequest, AdLoadListener<ExternalInterstitialWrap> adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void onCacheHit(ExternalInterstitialWrap cachedAd) {
        // Rebinding points the SDK object's callbacks at this loader again, which matters when a
        // preload removed them once the ad loaded.
        AppLog.i("ToSdk", LOG_TAG, "onAdLoadedFromCache", getSlotKey());
        // 重新绑定回调
        bindInterstitialListener(cachedAd, null);
    }

    /**
     * The listener is bound before loadAd() so no load callback is missed. adListener must be
     * non-null, because onAdRequest and onAdLoaded call it without a check.
     */
    @Override
    protected void loadAd(@NonNull AdLoadListener adListener) {
        String placementId = slot.getAdUnitId();
        InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        ExternalInterstitialWrap wrap = new ExternalInterstitialWrap(interstitialAd, slot);
        bindInterstitialListener(wrap, adListener);
        interstitialAd.loadAd();
        adListener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener adListener) {
        AdManager.getInstance().preloadAd(context, adRequest, adListener);
    }

    private void bindInterstitialListener(ExternalInterstitialWrap adWrap, @NonNull AdLoadListener adListener) {
        // Logged before the null checks, so a call with no wrap or no source still shows in the
        // log.
        AppLog.i("ToSdk", LOG_TAG, "setInterstitialAdListener", getSlotKey());
        if (adWrap == null) {
            return;
        }
        // getSource returns the SDK ad object the listener is attached to; without it there is
        // nothing to bind.
        final InterstitialAd interstitialAd = adWrap.getSource();
        AppLog.i("ToSdk", LOG_TAG, "setInterstitialAdListener", "atInterstitial", interstitialAd);
        if (interstitialAd == null) {
            return;
        }
        AppLog.i("ToSdk", LOG_TAG, "setAdListener");
        // setListener replaces any listener bound earlier, so the latest bind decides where events
        // go.
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onVideoEnd(AdEvent atAdEvent) {
                // Each event callback forwards to the wrap first, then logs.
                if (adWrap != null) {
                    adWrap.onVideoComplete(atAdEvent);
                }
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdVideoEnd", getSlotKey());
            }

            @Override
            public void onVideoStart(AdEvent atAdEvent) {
                if (adWrap != null) {
                    adWrap.onVideoStart(atAdEvent);
                }
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdVideoStart", getSlotKey());
            }

            @Override
            public void onAdClicked(AdEvent atAdEvent) {
                if (adWrap != null) {
                    adWrap.onAdClick(atAdEvent);
                }
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdClicked", getSlotKey());
            }

            @Override
            public void onAdShow(AdEvent atAdEvent) {
                if (adWrap != null) {
                    adWrap.onAdExposure(atAdEvent);
                }
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdShow", getSlotKey());
            }

            @Override
            public void onVideoError(AdError adError) {
                // Video playback errors go to the wrap, unlike load failures, which go to
                // adListener.
                if (adWrap != null) {
                    adWrap.onAdFailed(adError);
                }
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdVideoError", getSlotKey());
            }

            @Override
            public void onAdClose(AdEvent atAdEvent) {
                if (adWrap != null) {
                    adWrap.onAdClose(atAdEvent);
                }

                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdClose", getSlotKey());
            }

            @Override
            public void onAdLoaded() {
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdLoaded from network", getSlotKey());
                // In preload mode the listener is dropped once loaded, so further events on this
                // ad no longer reach the wrap until a cache hit rebinds it.
                if (isPreload()) {
                    interstitialAd.setListener(null);
                }
                // Every network load passes false as the third argument; onCacheHit makes no
                // onAdLoaded call at all.
                adListener.onAdLoaded(adWrap, buildDefaultResult(), false);
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                AppLog.i("ToSdk", LOG_TAG, "onInterstitialAdLoadFail", getSlotKey(), adError.getMessage());
                // The SDK error is wrapped as AdError2 and paired with a detail that has no event.
                AdError2 error = new AdError2(adError);
                AdDetail info = buildDefaultResult();
                if (adListener != null) {
                    adListener.onAdError(error, info);
                }
            }
        });
    }
}
