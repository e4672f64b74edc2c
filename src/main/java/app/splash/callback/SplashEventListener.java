package app.splash.callback;

import app.splash.core.api.AdError2;
import app.splash.core.api.AdEvent;

/**
 * Receives the ad lifecycle events that SplashAdController forwards from its loader.
 */
public interface SplashEventListener {
    void onAdLoaded(AdEvent adEvent);

    void onAdShown(AdEvent adEvent);

    void onAdClicked(AdError2 adError);

    void onAdDismissed(AdEvent adEvent);

    void onAdCancelled();

    void onAdCached(AdEvent adEvent);

    void onAdTapped(AdError2 adError);

    void onAdLeftApp(AdEvent adEvent);
}
