package com.lanlevio.cleaner.function.ad;

import sdk.ads.model.interstitial.AdEventAdapter;

/**
 * Interstitial listener of the cleaner screens; they override the callbacks they need
 * (onClose, onLoaded, onShow, onStateChanged).
 */
public class AdCloseListener extends AdEventAdapter {

    public AdCloseListener() {
    }
}
