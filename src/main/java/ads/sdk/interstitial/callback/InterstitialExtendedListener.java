/*
 * Adds one deeplink callback, so its implementers must also implement every interstitial event.
 */
package ads.sdk.interstitial.callback;

import sdk.mediation.core.api.AdEvent;

/**
 * An interstitial listener that also hears whether a click's deeplink opened.
 */
public interface InterstitialExtendedListener extends InterstitialEventListener {

    void onDeeplinkCallback(AdEvent event, boolean success);
}
