// Stand-in for the AnyThink (TopOn) ad SDK: interstitial ad listener.
package app.sdk.interstitial.api;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdShow(AdEvent adEvent);

    void onAdClicked(AdEvent adEvent);

    void onAdClose(AdEvent adEvent);

    void onVideoStart(AdEvent adEvent);

    void onVideoEnd(AdEvent adEvent);

    void onVideoError(AdError adError);
}
