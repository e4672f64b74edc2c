/*
 * Callbacks through which SplashAdController reports a splash ad's lifecycle events. Clicks and
 * taps carry an AdError; the other events carry an AdEvent or nothing.
 */
package app.splash.callback;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

public interface SplashEventListener {
    void onAdLoaded(AdEvent adEvent);

    void onAdShown(AdEvent adEvent);

    void onAdClicked(AdError adError);

    void onAdDismissed(AdEvent adEvent);

    void onAdCancelled();

    void onAdCached(AdEvent adEvent);

    void onAdTapped(AdError adError);

    void onAdLeftApp(AdEvent adEvent);
}
