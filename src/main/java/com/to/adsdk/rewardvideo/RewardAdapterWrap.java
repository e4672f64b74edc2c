/*
 * Wraps a mediated rewarded video ad. showAd stores the caller's callback; when the ad reports
 * ready, it shows the ad and calls onAdShow2 itself, and otherwise it sends a failure straight to
 * the callback. The public on-methods translate mediation events into RewardVideoListener calls,
 * each with an AdDetail built from this wrap's ids plus the event. Show, click and close are also
 * reported with the event's source, placement, ad id and status.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AtAdLoader;
import com.to.tosdk2.AdConfig;

import app.reward.api.RewardedVideoAd;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import default_.ads.model.abstract_.RewardVideoListener;

public class RewardAdapterWrap extends RewardAdWrap {
    private RewardedVideoAd adWrap;
    private RewardVideoListener listener;

    public RewardAdapterWrap(RewardedVideoAd adWrap, AdRequest config) {
        super(config);
        this.adWrap = adWrap;
    }

    /**
     * Forwards before reporting; onAdClose uses the reverse order.
     */
    public void onAdClicked(AdEvent adInfo) {
        if (listener != null) {
            listener.onRewardPlayClicked(buildAdInfo(adInfo));
        }
        reportEvent("9000000042", adInfo);
    }

    public void onAdClose(AdEvent adInfo) {
        reportEvent("9000000043", adInfo);
        if (listener != null) {
            listener.onAdClosed(buildAdInfo(adInfo));
        }
    }

    public void onVideoComplete(AdEvent adInfo) {
        if (listener != null) {
            listener.onRewardPlayEnd(buildAdInfo(adInfo));
        }
    }

    public void onAdRewarded(AdEvent adInfo) {
        if (listener != null) {
            listener.onReward(buildAdInfo(adInfo));
        }
    }

    /**
     * Errors are forwarded only and are not reported.
     */
    public void onAdError(AdError adError, AdEvent adEvent) {
            if (listener != null) {
                listener.onPlayFailed(buildAdInfo(adEvent), new AdError2(adError));
            }
    }

    /**
     * The mediation show event maps to onRewardPlayStart; onAdShow2 is sent from showAd instead.
     */
    public void onAdShown(AdEvent adInfo) {
        if (listener != null) {
            listener.onRewardPlayStart(buildAdInfo(adInfo));
        }
        reportEvent("9000000041", adInfo);
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        this.listener = listener;
        if (adWrap != null && adWrap.isAdReady()) {
            adWrap.showAdDefault(activity);
            // onAdShow2 fires as soon as the show call returns and has no event data, so its
            // AdDetail is built from a null event.
            if(this.listener != null){
                this.listener.onAdShow2(buildAdInfo(null));
            }
        } else {
            if (this.listener != null) {
                // The not-ready path always builds the same error from 1, "-9992" and "ad not
                // ready".
                AdError2 error = new AdError2(1, String.valueOf(-9992), "ad not ready");
                this.listener.onPlayFailed(buildAdInfo(null), error);
            }
        }
    }

    public RewardedVideoAd getAdWrap() {
        return adWrap;
    }

    /**
     * The base fields come from this wrap. The event's fields are added only when the event is
     * non-null, so a report for a null event carries just the wrap's ids.
     */
    public void reportEvent(String action, AdEvent adError) {
        AdConfig.Builder builder = new AdConfig.Builder()
                .setEventId(action)
                .setAdPlatform("2")
                .setAdType("14")
                .setAdTraceId(getAppId())
                .setAdPlatformAdId(getUnitId())
                .setAdSceneId(getPosId())
                .setDefaultValue(getSourceId());
        if (adError != null) {
            builder.setAdSource(String.valueOf(adError.getReportType()))
                    .setAdSourceAdId(adError.getPlacementId())
                    .setAdExtra(adError.getAdId())
                    .setAdPrice((int) adError.getStatus());
        }
        AdDotReporter.sendAdEvent(builder.build());
    }

    private AdDetail buildAdInfo(AdEvent adEvent) {
        // The event may be null when called from showAd.
        return AtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId(), adEvent);
    }

    @Override
    public boolean isAvailable() {
        return adWrap != null && adWrap.isAdReady();
    }
}
