/*
 * Shows a KsFullScreenVideoAd and forwards its playback events to the InterstitialCallback given
 * to showAd. Click, close and start are reported through KsAdLoader. The interaction listener is
 * set at show time, so each showAd replaces the previous one.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.KsAdLoader;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.ads.model.interstitial.InterstitialCallback;

public class KsFullScreenWrap extends InterstitialWrap {
    private KsFullScreenVideoAd ksAd;

    public KsFullScreenWrap(KsFullScreenVideoAd ksAd, AdRequest config) {
        super(config);
        this.ksAd = ksAd;
    }

    public AdDetail getAdInfo() {
        return KsAdLoader.getInstance().createAdResult(getAppId(), getUnitId(), getSourceId());
    }

    @Override
    public boolean isAvailable() {
        // Ready only when an ad is held and the SDK says it is enabled; the age check from
        // BaseAdWrap is not used.
        return ksAd != null && ksAd.isAdEnable();
    }

    @Override
    public void showAd(Activity activity, InterstitialCallback listener) {
        // With no ad nothing is shown and the callback is never invoked.
        if (ksAd != null) {
            ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (null != listener) {
                        listener.onClicked(getAdInfo());
                    }
                    reportEvent("9000000042");
                }

                @Override
                public void onPageDismiss() {
                    // Close is reported before the callback runs.
                    reportEvent("9000000043");
                    if (null != listener) {
                        listener.onClose(getAdInfo());
                    }
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoPlayEnd() {
                    if (null != listener) {
                        listener.onVideoEnd(getAdInfo());
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (null != listener) {
                        // Both SDK ints become strings, code as the error code and extra as the
                        // message. For example, (10, 7) gives AdError2(3, "10", "7").
                        listener.onVideoError(getAdInfo(), new AdError2(3, String.valueOf(code), String.valueOf(extra)));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Start stands in for the show: one AdDetail goes to onShow and then
                    // onVideoStart, and the start is reported.
                    if (null != listener) {
                        AdDetail adInfo = getAdInfo();
                        listener.onShow(adInfo);
                        listener.onVideoStart(adInfo);
                    }
                    reportEvent("9000000041");
                }
            });
            ksAd.showFullScreenVideoAd(activity, null);
        }
    }

    /**
     * Delegates to KsAdLoader with a fixed ad type string and the current config field.
     */
    private void reportEvent(String eventId) {
        KsAdLoader.getInstance().reportLoadEvent(eventId, "13", config);
    }
}
