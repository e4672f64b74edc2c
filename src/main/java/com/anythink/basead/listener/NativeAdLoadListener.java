/*
 * Native load callbacks: success delivers any number of presenters as varargs, and failure carries
 * an AdError.
 */
package com.anythink.basead.listener;

import com.anythink.basead.format.NativeAdPresenter;

import sdk.mediation.core.api.AdError;

public interface NativeAdLoadListener {
    void onNativeAdLoaded(NativeAdPresenter... presenters);

    void onNativeAdLoadError(AdError error);
}
