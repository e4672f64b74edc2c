/*
 * Requests one unified native ad through NativeUnifiedAD and reports the outcome to the
 * AdLoadListener: a non-empty list yields a GdtNativeAdWrap around its first element, and an empty
 * list or onNoAD yields an AdError2 with first argument 3. onAdRequest fires as soon as loadData
 * is called.
 */
package com.to.adsdk.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.nativead.GdtNativeAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import default_.ads.model.AdError2;

import java.util.List;

/**
 * <pre>
 *  desc   : 广点通 原生广告 request
 * </pre>
 */

public class NativeUnifiedAdLoader extends AbstractGdtAdLoader<GdtNativeAdWrap> {

    private static final String TAG10 = "ToGDTNativeUnifiedAdLoader";

    public NativeUnifiedAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);

    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        // The anonymous listener captures the listener parameter and slot, so each loadAd call
        // gets its own callbacks.
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, getSlotKey(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                AppLog.d("ToSdk", TAG10, "onADLoaded");
                // A null or empty result is reported to the listener as an error; otherwise only
                // the first ad is wrapped.
                if (list==null||list.isEmpty()) {
                    listener.onAdError(new AdError2(3,"","empty ad list"),createAdInfo());
                    return;
                }
                listener.onAdLoaded(new GdtNativeAdWrap(slot,list.get(0)), createAdInfo(),false);
            }

            @Override
            public void onNoAD(AdError error) {
                AppLog.d("ToSdk", TAG10, "onNoAD");
                // Failure from the SDK keeps its numeric code, converted to a string, and its
                // message.
                listener.onAdError(new AdError2(3,String.valueOf(error.getErrorCode()),error.getErrorMsg()),createAdInfo());
            }
        });
        // Asks for a single ad; any further entries in the result are dropped by onADLoaded.
        adManager.loadData(1);
        listener.onAdRequest(createAdInfo());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener) {
        // Same AdManager.loadAd path as the express loader.
        AdManager.getInstance().loadAd(context,slot,listener);
    }
}
