/*
 * Adapts an AnyThink native ad object to NativeAdInfo by forwarding each getter straight to it, so
 * every value, including nulls, comes from that object unchanged.
 */
package com.to.adsdk.default_.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdRequest;

public class AtNativeAdInfo extends NativeAdInfo {
    private com.anythink.nativead.double_.do_.else__2 nativeAd;
    public AtNativeAdInfo(AdRequest adHolder, com.anythink.nativead.double_.do_.else__2 nativeAd) {
        super(adHolder);
        this.nativeAd = nativeAd;
    }

    @Override
    public View getAdIconView() {
        return nativeAd.getAdIconView();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconImageUrl();
    }

    @Override
    public String getAdFrom() {
        return nativeAd.getAdFrom();
    }

    /**
     * Ignores context and passes the parent and display type to getAdMediaView, so the media view
     * is built entirely by the wrapped object.
     */
    @Override
    public View createView(Context context, ViewGroup parentForViewGroup, int setDisplayType) {
        return nativeAd.getAdMediaView(parentForViewGroup, setDisplayType);
    }

    @Override
    public String getAdChoiceIconUrl() {
        return nativeAd.getAdChoiceIconUrl();
    }

    @Override
    public Bitmap getAdLogo() {
        return nativeAd.getAdLogo();
    }

    @Override
    public boolean isNativeExpress() {
        return nativeAd.isNativeExpress();
    }

    /**
     * Description and call to action map to getDescriptionText and getCallToActionText.
     */
    @Override
    public String getDescription() {
        return nativeAd.getDescriptionText();
    }

    @Override
    public String getMainImageUrl() {
        return nativeAd.getMainImageUrl();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getCallToActionText();
    }
}
