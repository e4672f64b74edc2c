/*
 * Wraps an interstitial that was loaded elsewhere. showAd stores the InterstitialCallback and
 * shows the source if it is ready. The public on* methods, which nothing in this class calls, turn
 * each AdEvent into an AdDetail and forward it to that callback. For exposure, click and close
 * they also report through AdDotReporter. Events that arrive before showAd are only reported,
 * since the callback is still null.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AtAdLoader;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.ads.model.interstitial.InterstitialCallback;
import ad.capture.AdStatusHelper;
import app.sdk.interstitial.api.InterstitialAd;

public class ExternalInterstitialWrap extends InterstitialWrap {
    private InterstitialAd source;
    private InterstitialCallback listener;

    public ExternalInterstitialWrap(InterstitialAd source, AdRequest config) {
        super(config);
        this.source = source;
    }

    /**
     * Replaces the time-based check: ready means a source exists and says it has an ad.
     */
    @Override
    public boolean isAvailable() {
        return source != null && source.isAdAvailable();
    }

    /**
     * The callback runs first, then the report, and then the detail is handed to AdStatusHelper
     * under the scene name.
     */
    public void onAdExposure(AdEvent event) {
        AdDetail adDetail = buildAdInfo(event);
        if (listener != null) {
            listener.onShow(adDetail);
        }
        reportEvent("9000000041", event);
        AdStatusHelper.captureRewardInfo(getPosId(), adDetail);
    }

    /**
     * Close is reported before the callback runs, the reverse of the order used for exposure and
     * click.
     */
    public void onAdClose(AdEvent event) {
        reportEvent("9000000043", event);
        if (listener != null) {
            listener.onClose(buildAdInfo(event));
        }
    }

    public void onVideoComplete(AdEvent event) {
        if (listener != null) {
            listener.onVideoEnd(buildAdInfo(event));
        }
    }

    @Override
    public void showAd(Activity activity, InterstitialCallback listener) {
        this.listener = listener;
        if (source != null && source.isAdAvailable()) {
            source.show(activity);
        } else {
            if (this.listener != null) {
                // The failure goes out synchronously, with an AdDetail built from no event, code 1
                // and the string "-9992".
                this.listener.onVideoError(this.buildAdInfo(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public InterstitialAd getSource() {
        return source;
    }

    public void onVideoStart(AdEvent event) {
        if (listener != null) {
            listener.onVideoStart(buildAdInfo(event));
        }
    }

    public void onAdClick(AdEvent event) {
        if (listener != null) {
            listener.onClicked(buildAdInfo(event));
        }
        reportEvent("9000000042", event);
    }

    /**
     * No AdEvent exists for a failure, so the detail is built from null and the mediation error is
     * wrapped whole.
     */
    public void onAdFailed(AdError error) {
        if (listener != null) {
            listener.onVideoError(buildAdInfo(null), new AdError2(error));
        }
    }

    /**
     * Request ids are always set. Source, trace id and cost come from the event only when one is
     * given, and the cost is narrowed from long to int.
     */
    public void reportEvent(String eventId, AdEvent event) {
        AdConfig.Builder builder = new AdConfig.Builder().setEventId(eventId).setAdPlatform("2")
                .setAdType("13").setAdTraceId(getAppId()).setAdPlatformAdId(getUnitId())
                .setAdSceneId(getPosId()).setDefaultValue(getSourceId());
        if (event != null) {
            // setAdSourceAdId takes the event message here, while setAdPlatformAdId above carries
            // the config's unit id.
            builder.setAdSource(String.valueOf(event.getCode())).setAdSourceAdId(event.getMessage())
                    .setAdExtra(event.getTraceId()).setLoadingTime((int)event.getCostMs());
        }
        AdConfig adConfig = builder.build();
        AdDotReporter.sendAdEvent(adConfig);
    }

    /**
     * Delegates to AtAdLoader with the request ids; event may be null here.
     */
    private AdDetail buildAdInfo(AdEvent event) {
        AdDetail adDetail = AtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId(), event);
        return adDetail;
    }
}
