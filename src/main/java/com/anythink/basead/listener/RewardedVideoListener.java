/*
 * Adds video playback, show-failure and reward callbacks to the general AdListener.
 */
package com.anythink.basead.listener;

import sdk.mediation.core.api.AdError;

public interface RewardedVideoListener extends AdListener {
    void onVideoShowFailed(AdError error);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onRewarded();
}
