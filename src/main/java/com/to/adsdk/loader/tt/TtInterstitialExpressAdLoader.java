/*
 * Requests one interstitial express ad from the TT SDK and reports the outcome to the listener
 * passed to loadAd. The request is sized to the full screen in dp. The callback turns a platform
 * error, or a null or empty result, into an AdError2. Otherwise it wraps the first returned ad
 * with this loader's slot. onAdRequest is reported after the load call is made, and loadByPlatform
 * passes the request to the AdManager singleton's preloadAd.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.interstitial.NativeExpressAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;

import default_.ads.model.AdError2;

import java.util.List;

public class TtInterstitialExpressAdLoader extends BaseTtAdLoader<NativeExpressAdWrap> {
    private static final String LOG_TAG = "ToTTInterstitialExpressAdLoader";

    public TtInterstitialExpressAdLoader(Context context, AdRequest adRequest,
                                         AdLoadListener<NativeExpressAdWrap> listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // Asks for a single ad whose express view matches the screen, converted from pixels to dp,
        // with images accepted at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dpRound(ScreenUtils.screenWidth),
                        ScreenUtils.px2dpRound(ScreenUtils.screenHeight))
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // The platform code is kept as text, so onError(40006, m) reports AdError2(3, "40006",
            // m).
            @Override
            public void onError(int i, String s) {
                AppLog.e("ToSdk", LOG_TAG, "loadInteractionExpressAd onAdError", i, s, getSlotKey());
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildDefaultResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends the load with an error reported to the listener.
                if (list == null || list.size() == 0) {
                    // Unlike the errors from onError, this one carries an empty code string and a
                    // fixed message.
                    listener.onAdError(new AdError2(3, "", "no express ad returned"), buildDefaultResult());
                    return;
                }
                AppLog.i("ToSdk", LOG_TAG, "loadInteractionExpressAd onNativeExpressAdLoad", getSlotKey());
                // Only the first ad is wrapped. If the SDK returns two, the second is dropped,
                // which fits the single ad asked for with setAdCount(1).
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                listener.onAdLoaded(new NativeExpressAdWrap(slot, ttNativeExpressAd), buildDefaultResult(), false);
            }

        });
        listener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener listener) {
        AdManager.getInstance().preloadAd(context, adRequest, listener);
    }

}
