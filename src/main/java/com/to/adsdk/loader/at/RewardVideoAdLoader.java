/*
 * Loads rewarded video ads: loadAd builds a RewardedVideoAd for the slot's ad unit id, wraps it in
 * RewardAdapterWrap, binds a RewardedVideoListener and then starts the load. Load success and
 * failure go to the AdLoadListener; playback, click, close, reward and play-failure events go to
 * the wrap. A cache hit rebinds with no AdLoadListener, and loadByPlatform goes through
 * AdManager.requestAd.
 */
package com.to.adsdk.loader.at;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.rewardvideo.RewardAdapterWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import app.reward.api.RewardedVideoAd;
import app.reward.api.RewardedVideoListener;

/**
 * Description : Reward激励视频广告加载器
 */
public class RewardVideoAdLoader extends AbstractAdLoader<RewardAdapterWrap> {

    private static final String LOG_TAG = "ToATRewardVideoAdLoader";
    public RewardVideoAdLoader(Context context, AdRequest adRequest, AdLoadListener<RewardAdapterWrap> adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void onCacheHit(RewardAdapterWrap cachedAd) {
        // Rebinds so the cached ad's events reach the wrap again after a preload removed the
        // listener.
        AppLog.i("ToSdk", LOG_TAG, "onAdLoadedFromCache", getSlotKey());
        // 重新绑定回调
        bindRewardListener(cachedAd, null);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener adListener) {
        // 创建激励视频广告
        String placementId = slot.getAdUnitId();
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, placementId);
        RewardAdapterWrap wrap = new RewardAdapterWrap(rewardedVideoAd, slot);
        // Binding before loadAd means the load callbacks have a listener from the start;
        // onAdRequest is sent after the load has been started.
        bindRewardListener(wrap, adListener);
        rewardedVideoAd.loadAd();
        adListener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener adListener) {
        AdManager.getInstance().requestAd(context, adRequest, adListener);
    }

    /**
     * 绑定激励视频广告监听器
     */
    private void bindRewardListener(RewardAdapterWrap rewardAdWrap, AdLoadListener adListener) {
        // Both null checks return quietly, leaving the SDK object's listener as it was.
        if (rewardAdWrap == null) {
            return;
        }

        // getAdWrap yields the SDK ad object itself, the one the listener is attached to.
        final RewardedVideoAd rewardVideoAd = rewardAdWrap.getAdWrap();
        if (rewardVideoAd == null) {
            return;
        }

        // setAdListener replaces any earlier listener, so the last bind wins.
        rewardVideoAd.setAdListener(new RewardedVideoListener() {
    
            @Override
            public void onAdPlayStart(AdEvent atAdEvent) {
                AppLog.i("ToSdk", LOG_TAG,"onRewardedVideoAdPlayStart", getSlotKey());
                rewardAdWrap.onAdShown(atAdEvent);
            }

            @Override
            public void onAdPlayClicked(AdEvent adInfo) {
                AppLog.i("ToSdk", LOG_TAG,"onRewardedVideoAdPlayClicked", getSlotKey());
                rewardAdWrap.onAdClicked(adInfo);
            }

            @Override
            public void onAdClosed(AdEvent adInfo) {
                AppLog.i("ToSdk", LOG_TAG,"onRewardedVideoAdClosed", getSlotKey());
                rewardAdWrap.onAdClose(adInfo);
            }

            @Override
            public void onAdPlayFailed(AdError adError, AdEvent atAdInfo) {
                AppLog.i("ToSdk", LOG_TAG, "onRewardedVideoAdPlayFailed", getSlotKey(), adError.getMessage());
                // Play failures carry both the error and the event to the wrap, unlike load
                // failures, which go to adListener without an event.
                rewardAdWrap.onAdError(adError, atAdInfo);
            }

            @Override
            public void onAdPlayEnd(AdEvent atAdEvent) {
                AppLog.i("ToSdk", LOG_TAG, "onRewardedVideoAdPlayEnd", getSlotKey());
                rewardAdWrap.onVideoComplete(atAdEvent);
            }

            @Override
            public void onReward(AdEvent adEvent) {
                AppLog.i("ToSdk", LOG_TAG, "onReward", getSlotKey());
                // Rewards are forwarded as the SDK reports them; this loader keeps no reward
                // state.
                rewardAdWrap.onAdRewarded(adEvent);
            }

            @Override
            public void onAdLoaded() {
                AppLog.i("ToSdk", LOG_TAG, "onRewardedVideoAdLoaded from network", getSlotKey());
                // Preload mode removes the listener once loaded, so later events from this ad no
                // longer reach the wrap until a cache hit binds again.
                if (isPreload()) {
                    rewardVideoAd.setAdListener(null);
                }
                adListener.onAdLoaded(rewardAdWrap, buildDefaultResult(), false);
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                AppLog.i("ToSdk", LOG_TAG, "onRewardedVideoAdFailed", getSlotKey(), adError.getMessage());
                // A load failure is only logged when no listener was given.
                AdError2 error = new AdError2(adError);
                AdDetail info = buildDefaultResult();
                if (adListener != null) {
                    adListener.onAdError(error, info);
                }

            }
        });
    }
}
