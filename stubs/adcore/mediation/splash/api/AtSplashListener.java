// Stand-in for the AnyThink (TopOn) ad SDK: splash ad listener.
package adcore.mediation.splash.api;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

public interface AtSplashListener {
    void onAdLoaded();

    void onNoAdError(AdError adError);

    void onAdShow(AdEvent adEvent);

    void onAdClick(AdEvent adEvent);

    void onAdDismiss(AdEvent adEvent);
}
