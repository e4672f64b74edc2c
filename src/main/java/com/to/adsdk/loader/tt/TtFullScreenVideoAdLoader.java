/*
 * Requests one full-screen video ad from the TT SDK and reports the outcome to the listener passed
 * to loadAd. The request asks for a single ad sized to the whole screen in dp. The SDK callback
 * either wraps the loaded ad with this loader's slot or turns the platform error into an AdError2.
 * onAdRequest is reported once the load call has been issued, and loadByPlatform sends the request
 * to the AdManager singleton's preloadAd.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.interstitial.FullScreenVideoAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;

import default_.ads.model.AdError2;

public class TtFullScreenVideoAdLoader extends BaseTtAdLoader<FullScreenVideoAdWrap> {
    private static final String LOG_TAG = "ToTTInterstitialFullScreenAdLoader";

    public TtFullScreenVideoAdLoader(Context context, AdRequest adRequest,
                                            AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // The express size is the screen width and height in pixels, each rounded to dp by
        // ScreenUtils.px2dpRound. The image size is fixed at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dpRound(ScreenUtils.screenWidth),
                        ScreenUtils.px2dpRound(ScreenUtils.screenHeight))
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // The numeric platform code becomes AdError2's second argument as text, so
            // onError(40006, m) reports AdError2(3, "40006", m).
            @Override
            public void onError(int i, String s) {
                AppLog.e("ToSdk", LOG_TAG, "loadAdFromPlatform onAdError", i, s, getSlotKey());
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildDefaultResult());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd timeInterstitialFullScreenVideoAd) {
                AppLog.i("ToSdk", LOG_TAG, "loadAdFromPlatform onFullScreenVideoAdLoad", getSlotKey());
                listener.onAdLoaded(new FullScreenVideoAdWrap(slot, timeInterstitialFullScreenVideoAd), buildDefaultResult(), false);
            }

            // Cache completion is not reported, so the listener learns of success only from
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
        listener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

}
