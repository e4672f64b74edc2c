/*
 * Callbacks for ad display, click, close and deeplink outcome.
 */
package com.anythink.basead.listener;

public interface AdListener {

    void onAdShow();

    void onAdClick();

    void onAdClosed();
    void onDeeplinkCallback(boolean converted);
}
