package com.anythink.basead.listener;

import sdk.mediation.core.api.AdError;

import com.anythink.basead.format.NativeAdPresenter;


public interface NativeAdLoadListener {
    /**
     * Varargs, so one call may deliver several presenters or none.
     */
    void onNativeAdLoaded(NativeAdPresenter... presenters);

    void onNativeAdLoadError(AdError error);
}
