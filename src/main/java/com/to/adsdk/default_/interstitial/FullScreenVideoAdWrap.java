/*
 * Adapts a full-screen video ad object to the interstitial wrapper contract. The constructor
 * registers one interaction listener on the ad, and showAd stores the caller's callback and starts
 * playback. Each later ad callback is forwarded to that stored callback with a freshly built
 * AdDetail, and show, click and close are also reported as events. The listener reads the callback
 * field when each event fires, so events that arrive before showAd are reported but not forwarded.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.TtAdLoader;

import default_.ads.model.AdDetail;
import sdk.ads.model.interstitial.InterstitialCallback;

public class FullScreenVideoAdWrap extends InterstitialWrap {
    /**
     * Set once in the constructor; isAvailable only checks that it is non-null.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private InterstitialCallback listener;

    public FullScreenVideoAdWrap(AdRequest config, TTFullScreenVideoAd tt) {
        super(config);
        this.fullScreenAd = tt;
        bindInteractionListener(tt);
    }

    public AdDetail getAdInfo(){
        return TtAdLoader.createAdResult(getAppId(),getUnitId(),getSourceId());
    }

    @Override
    public boolean isAvailable() {
        return fullScreenAd != null;
    }

    @Override
    public void showAd(Activity activity, InterstitialCallback listener) {
        // Stored before the show call so that callbacks fired during or after playback reach this
        // listener; a later showAd replaces it.
        this.listener = listener;
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    private void bindInteractionListener(TTFullScreenVideoAd tt) {
        tt.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onShow(getAdInfo());
                }
                // Reported even when no callback is registered.
                reportEvent("9000000041");
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onClicked(getAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // The report is sent before the caller's onClose, while show and click notify the
                // caller first.
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onClose(getAdInfo());
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoEnd(getAdInfo());
                }
            }

            // Skipping produces neither a callback nor a report.
            @Override
            public void onSkippedVideo() {

            }
        });
    }

    private void reportEvent(String action){
        // Every event from this wrap is reported with type "13" and this wrap's request config.
        TtAdLoader.getInstance().reportLoadEvent(action, "13",config);
    }
}
