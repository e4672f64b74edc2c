/*
 * Adapter that forwards each interstitial callback from AdEventAdapter to a matching onAd* hook;
 * every hook is empty by default.
 */
package com.lanlevio.cleaner.function.ad;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.ads.model.interstitial.AdEventAdapter;
import sdk.ads.model.interstitial.InterstitialAd;

/**
 * Interstitial listener of the cleaner screens. They override the callbacks they need in either
 * form: onClose/onLoaded/onShow/onStateChanged, or the onAd* names these hand on to.
 */
public class AdCloseListener extends AdEventAdapter {

    public AdCloseListener() {
    }

    /**
     * A subclass that overrides onClose must call super, as InterstitialAdManager does, for
     * onAdClosed to run as well.
     */
    @Override
    public void onClose(AdDetail adDetail) {
        onAdClosed(adDetail);
    }

    @Override
    public void onLoaded(InterstitialAd ad, AdDetail adDetail, boolean fromCache) {
        // fromCache is passed through unchanged.
        onAdLoaded(ad, adDetail, fromCache);
    }

    @Override
    public void onShow(AdDetail adDetail) {
        onAdShown(adDetail);
    }

    @Override
    public void onStateChanged(AdError2 error, AdDetail adDetail) {
        // A state change is treated as a load error and forwarded as onAdError.
        onAdError(error, adDetail);
    }

    @Override
    public void onVideoError(AdDetail adDetail, AdError2 error) {
        // The arguments swap places on the way, because onAdFailed takes the error first.
        onAdFailed(error, adDetail);
    }

    public void onAdClosed(AdDetail adDetail) {
    }

    public void onAdLoaded(InterstitialAd ad, AdDetail adDetail, boolean fromCache) {
    }

    public void onAdShown(AdDetail adDetail) {
    }

    /** The ad could not be loaded. */
    public void onAdError(AdError2 error, AdDetail adDetail) {
    }

    /** The ad could not be played. */
    public void onAdFailed(AdError2 error, AdDetail adDetail) {
    }
}
