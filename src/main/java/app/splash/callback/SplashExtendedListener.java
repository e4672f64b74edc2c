/*
 * Adds visibility events, which SplashAdController delivers only to listeners implementing this
 * interface.
 */
package app.splash.callback;

import sdk.mediation.core.api.AdEvent;

public interface SplashExtendedListener extends SplashEventListener {
    void onAdVisibilityChanged(AdEvent adEvent, boolean isVisible);
}
