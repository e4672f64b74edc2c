/*
 * An interstitial that shows nothing. It always reports itself available, and showAd immediately
 * calls the callback's onClose, so the caller's close handling runs straight away without any ad
 * on screen.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;

import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AdInfoFactory;
import sdk.ads.model.interstitial.InterstitialCallback;

public class PassThroughAdWrap extends InterstitialWrap {
    public PassThroughAdWrap(AdRequest config) {
        super(config);
    }

    @Override
    public void showAd(Activity activity, InterstitialCallback listener) {
        if (listener != null) {
            listener.onClose(AdInfoFactory.createAdInfo(getAppId(), getSourceId()));
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
