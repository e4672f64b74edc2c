/*
 * Requests one feed ad from the TT SDK and reports the outcome to the listener passed to loadAd.
 * The request sets no express view size, only a count of one and a 640 by 320 image size. The
 * callback turns a platform error, or a null or empty list, into an AdError2. Otherwise it wraps
 * the first ad together with the context and slot. onAdRequest follows the load call, and
 * loadByPlatform uses the AdManager singleton's loadAd.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.nativead.FeedNativeAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;

import default_.ads.model.AdError2;

import java.util.List;

public class TtNativeFeedAdLoader extends BaseTtAdLoader<FeedNativeAdWrap> {
    private static final String LOG_TAG = "ToTTNativeFeedAdLoader";

    public TtNativeFeedAdLoader(Context context, AdRequest adRequest,
                                    AdLoadListener listener) {
        super(context, adRequest, listener);
    }


    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // No express view size is set here, so only the single ad count and the 640 by 320 image
        // size shape the request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSlotKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.e("ToSdk", LOG_TAG, "loadFeedAd onAdError", code, message, getSlotKey());
                // The platform code is passed on as text, so onError(40006, m) reports AdError2(3,
                // "40006", m).
                listener.onAdError(new AdError2(3, String.valueOf(code), message), buildDefaultResult());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // The debug log runs before the list is checked, so it appears even when the
                // result ends as an error.
                AppLog.d("ToSdk", LOG_TAG, "loadFeedAd onFeedAdLoad", getSlotKey());
                // A null or empty list ends the load with an error reported to the listener.
                if (ads == null || ads.isEmpty()) {
                    listener.onAdError(new AdError2(3, "", "no feed ad returned"), buildDefaultResult());
                    return;
                }
                TTFeedAd fad = ads.get(0);
                // Unlike the other TT wrappers, FeedNativeAdWrap also receives the loader's
                // context.
                listener.onAdLoaded(new FeedNativeAdWrap(context, slot, fad), buildDefaultResult(), false);
            }
        });
        listener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, adRequest, listener);
    }

}
