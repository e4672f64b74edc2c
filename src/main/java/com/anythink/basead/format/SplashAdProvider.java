/*
 * Shows a loaded splash ad by adding a SplashAdView to a caller-supplied container once the base
 * provider reports ready. The add is posted to the handler from SplashConfigProvider, so it runs
 * later on that handler's thread rather than inside showSplashAd.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.listener.AdListener;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.adtracking.AdUnitConfig;
import com.anythink.core.common.base.SplashConfigProvider;

public final class SplashAdProvider extends BaseAdProvider {

    AdListener callback;

    public SplashAdProvider(Context context, int networkId, AdUnitConfig adParams) {
        super(context, networkId, adParams);
    }

    /**
     * Does nothing when the ad is not ready; the container must stay valid until the posted task
     * runs.
     */
    public final void showSplashAd(final ViewGroup container) {
        if (super.isReady()) {
            SplashConfigProvider.getHandler().post(new Runnable() {
                public final void run() {
                    // The callback field is read when the task runs, so setCallback or destroy
                    // calls made between posting and running decide which listener the view gets.
                    container.addView(new SplashAdView(container.getContext(), adUnit, cacheConfig, callback));
                }
            });
        }
    }

    public final void setCallback(AdListener callback) {
        this.callback = callback;
    }

    /**
     * Only the callback is cleared here; this override does not call the base destroy.
     */
    @Override
    public final void destroy() {
        this.callback = null;
    }
}
