/*
 * Loads a rewarded video through RewardVideoAD and turns its lifecycle callbacks into calls on a
 * QqRewardVideoAdWrap, which is what the load listener receives on success. The wrap is created
 * first, the SDK object is built with a listener that closes over it, then attached via
 * setRewardVideoAd before loadAD, so the wrap already holds the ad when onADLoad fires.
 */
package com.to.adsdk.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.rewardvideo.QqRewardVideoAdWrap;
import com.to.base.common.AppLog;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

import java.util.Map;

public class RewardVideoAdLoader extends AbstractGdtAdLoader<QqRewardVideoAdWrap> {

    private static final String TAG11 = "ToGDTRewardVideoAdLoader";

    public RewardVideoAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener loadListener) {
        final QqRewardVideoAdWrap rewardWrap = new QqRewardVideoAdWrap(slot);
        // One AdDetail is built up front and shared by the load callback and every playback event;
        // onError builds a fresh one instead.
        final AdDetail adInfo = createAdInfo();
        RewardVideoAD adManager = new RewardVideoAD(context, getSlotKey(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AppLog.i("ToSdk", TAG11,
                        "loadRewardVideoAd onRewardVideoAdLoad", getSlotKey());
                loadListener.onAdLoaded(rewardWrap, adInfo,false);
            }

            // Caching is ignored, as is onADExpose below.
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // A single show event drives both the show and reward-play-start notifications, in
                // that order.
                rewardWrap.onAdShow2(adInfo);
                rewardWrap.onRewardPlayStart(adInfo);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The SDK's reward map is not read; only the shared AdDetail is passed on.
                rewardWrap.onReward(adInfo);
            }

            @Override
            public void onADClick() {
                rewardWrap.onRewardPlayClicked(adInfo);
            }

            @Override
            public void onVideoComplete() {
                rewardWrap.onRewardPlayEnd(adInfo);
            }

            @Override
            public void onADClose() {
                rewardWrap.onAdClosed(adInfo);
            }

            @Override
            public void onError(AdError adError) {
                AppLog.e("ToSdk", TAG11,
                        "loadRewardVideoAd onAdError",
                        adError.getErrorCode(),
                        adError.getErrorMsg(), getSlotKey());
                loadListener.onAdError(new AdError2(3,String.valueOf(adError.getErrorCode()),adError.getErrorMsg()), createAdInfo());
            }
        });
        rewardWrap.setRewardVideoAd(adManager);
        adManager.loadAD();
        loadListener.onAdRequest(createAdInfo());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener) {
        // Platform loading uses AdManager.requestAd, unlike the native loaders' loadAd.
        AdManager.getInstance().requestAd(context,slot,listener);
    }
}
