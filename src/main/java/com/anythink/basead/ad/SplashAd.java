/*
 * Splash ad that is ready only when the base availability check holds and AdFrequencyController
 * allows showing this ad data, format and unit id; show adds a SplashAdView to the caller's
 * container on the main thread.
 */
package com.anythink.basead.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.ad.frequency.AdFrequencyController;
import com.anythink.basead.listener.AdListener;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.adtracking.AdConfig;
import com.anythink.core.common.advertising.SplashConfigProvider;

import java.util.Map;

public final class SplashAd extends BaseAd {

    AdListener listener;

    public SplashAd(Context pContext, AdConfig adConfig, String unitId) {
        // Splash ads are always built with useCache set to false.
        super(pContext, adConfig, unitId, false);
    }

    @Override
    public final boolean isReady() {
        try {
            if(this.isAvailable()) {
                return AdFrequencyController.getInstance(context).canShow(this.adData, config.format, this.unitId);
            }
        } catch (Exception e) {
            // Any exception from either check is printed and treated as not ready.
            e.printStackTrace();
        }
        return false;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void show(final ViewGroup container) {
        SplashConfigProvider.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener field is read when the runnable runs, so calling clearListener
                // before then leaves the view without one.
                container.addView(new SplashAdView(container.getContext(), config, adData, listener));
            }
        });
    }

    @Override
    public final void setExtras(Map<String, Object> map) {
    }
}
