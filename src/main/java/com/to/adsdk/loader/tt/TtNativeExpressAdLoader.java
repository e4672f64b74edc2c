/*
 * Requests one native express ad from the TT SDK, sized by the slot, and reports the outcome to
 * the listener passed to loadAd. The callback turns a platform error, or a null or empty result,
 * into an AdError2, and otherwise wraps the first ad in a TtNativeAdWrap with this loader's slot.
 * The start of the load is logged before the SDK call, and onAdRequest is reported after it.
 * loadByPlatform hands the request to the AdManager singleton's loadAd.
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
import com.to.adsdk.default_.nativead.TtNativeAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;

import default_.ads.model.AdError2;

import java.util.List;

public class TtNativeExpressAdLoader extends BaseTtAdLoader<TtNativeAdWrap> {
    private static final String LOG_TAG = "ToTTNativeExpressAdLoader";

    public TtNativeExpressAdLoader(Context context, AdRequest adRequest,
                                    AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // The express view size comes straight from the slot, with getWeight as width and
        // getPriority as height and no pixel-to-dp conversion. A slot with weight 360 and priority
        // 0 asks for 360 by 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slot.getWeight(), slot.getPriority())
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AppLog.i("ToSdk", LOG_TAG, "开始加载 原生广告", getSlotKey());
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLog.e("ToSdk", LOG_TAG, "loadNativeExpressAd onAdError", i, s, getSlotKey());
                // The platform code is passed on as text, so onError(40006, m) reports AdError2(3,
                // "40006", m).
                listener.onAdError(new AdError2(3, String.valueOf(i), s), buildDefaultResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list ends the load with an error reported to the listener.
                if (list == null || list.size() == 0) {
                    listener.onAdError(new AdError2(3, "", "no express ad returned"), buildDefaultResult());
                    return;
                }
                AppLog.i("ToSdk", LOG_TAG, "loadNativeExpressAd onNativeAdLoad", getSlotKey());
                // Only the first ad is used; if more come back, the extras are ignored.
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                listener.onAdLoaded(new TtNativeAdWrap(slot, ttNativeExpressAd), buildDefaultResult(), false);
            }

        });
        listener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener listener) {
        // This loader calls loadAd, whereas the interstitial and full-screen TT loaders call
        // preloadAd.
        AdManager.getInstance().loadAd(context, adRequest, listener);
    }

}
