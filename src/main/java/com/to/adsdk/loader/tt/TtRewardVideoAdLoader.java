/*
 * Requests one rewarded video ad from the TT SDK and reports the outcome to the listener passed to
 * loadAd. The request is tied to the device's Android ID as user ID, set to vertical orientation
 * and sized to the screen in dp. The callback either wraps the loaded ad with this loader's slot
 * or turns the platform error into an AdError2. onAdRequest follows the load call, and
 * loadByPlatform uses the AdManager singleton's requestAd.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.rewardvideo.RewardVideoAdWrap2;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;

import default_.ads.model.AdError2;

public class TtRewardVideoAdLoader extends BaseTtAdLoader<RewardVideoAdWrap2> {
    private static final String LOG_TAG = "ToTTRewardVideoAdLoader";

    public TtRewardVideoAdLoader(Context context, AdRequest adRequest,
                                 AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // No ad count or image size is set here. The express size is the screen width and height
        // rounded from pixels to dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotKey()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtils.px2dpRound(ScreenUtils.screenWidth),
                        ScreenUtils.px2dpRound(ScreenUtils.screenHeight))
                .setUserID(MachineUtils.getAndroidId(context))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLog.e("ToSdk", LOG_TAG, "loadAdFromPlatform onAdError", i, s, getSlotKey());
                // The platform code is passed on as text, so onError(40006, m) reports AdError2(3,
                // "40006", m).
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildDefaultResult());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardAd) {
                AppLog.i("ToSdk", LOG_TAG, "loadAdFromPlatform onRewardVideoAdLoad", getSlotKey());
                listener.onAdLoaded(new RewardVideoAdWrap2(ttRewardAd, slot), buildDefaultResult(), false);
            }

            // Cache completion is ignored, so success is reported as soon as onRewardVideoAdLoad
            // delivers the ad.
            @Override
            public void onRewardVideoCached() {
            }

        });
        listener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener listener) {
        // This loader routes platform loading through requestAd, where the other TT loaders call
        // loadAd or preloadAd.
        AdManager.getInstance().requestAd(context, adRequest, listener);
    }

}
