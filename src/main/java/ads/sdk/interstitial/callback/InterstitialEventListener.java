/*
 * Callbacks in the order a load and a show produce them. Load failure and video error carry an
 * AdError; the others carry an AdEvent for the shown ad.
 */
package ads.sdk.interstitial.callback;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

/**
 * What a placement's interstitial tells its user: load result, then show, video, click and close.
 */
public interface InterstitialEventListener {

    void onAdLoaded();

    void onAdLoadFailed(AdError error);

    void onAdShow(AdEvent event);

    void onAdClose(AdEvent event);

    void onAdClicked(AdEvent event);

    void onAdVideoStart(AdEvent event);

    void onAdVideoEnd(AdEvent event);

    /**
     * Video errors arrive as an AdError, like load failures, not as an AdEvent.
     */
    void onAdVideoError(AdError error);
}
