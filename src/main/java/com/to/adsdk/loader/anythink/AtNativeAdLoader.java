/*
 * Loads one native ad through a mediation SDK and reports the outcome to an AdLoadListener. loadAd
 * builds the SDK ad object with a callback, gives it a map of size extras taken from the slot,
 * starts it, and then reports the request. On success the callback wraps the same stored ad object
 * with the slot. On failure it turns the SDK error into an AdError2. loadByPlatform hands the
 * request to the AdManager singleton's loadAd instead.
 */
package com.to.adsdk.loader.anythink;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.nativead.AtNativeAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.loader.at.AbstractAdLoader;
import com.to.base.common.AppLog;

import sdk.mediation.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class AtNativeAdLoader extends AbstractAdLoader<AtNativeAdWrap> {
    private static final String LOG_TAG = "ToATNativeAdLoader";
    /**
     * Set at the start of loadAd and read by its success callback, which wraps this field rather
     * than a value passed in to the callback.
     */
    private com.anythink.nativead.api.else__2 atNativeAd;

    public AtNativeAdLoader(Context context, AdRequest adRequest,
                                 AdLoadListener<AtNativeAdWrap> listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        atNativeAd = new com.anythink.nativead.api.else__2(context, getSlotKey(), new com.anythink.nativead.api.extends__2() {
            @Override
            public void else__6() {
                AppLog.i("ToSdk", LOG_TAG, "loadNativeAd onNativeAdLoaded", getSlotKey());
                listener.onAdLoaded(new AtNativeAdWrap(atNativeAd, slot), buildDefaultResult(), false);
            }

            @Override
            public void else__5(AdError adError) {
                AppLog.e("ToSdk", LOG_TAG, "loadNativeAd onNativeAdLoadFail", adError.getPlatformCode(), adError.getPlatformMsg(), getSlotKey());
                listener.onAdError(new default_.ads.model.AdError2(adError), buildDefaultResult());
            }

        });
        AppLog.i("ToSdk", LOG_TAG, "ATNativeAdWrap", slot.getWeight(), slot.getPriority());

        // The slot's getWeight value goes in as key_width and getPriority as key_height. With
        // weight 300 and priority 0, the map also gets tt_image_height 0 and gdtad_height
        // WRAP_CONTENT. With priority 250 it holds only the two size keys.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", slot.getWeight());
        localMap.put("key_height", slot.getPriority());
        if(slot.getPriority() == 0) {
            localMap.put("tt_image_height", 0);
            localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The map is passed to else__5 before double__4 is called, and onAdRequest is reported
        // only after both.
        atNativeAd.else__5(localMap);

        atNativeAd.double__4();

        listener.onAdRequest(buildDefaultResult());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, adRequest, listener);
    }

}
