/*
 * Produces a banner view for a loaded ad by reusing the readiness check and ad data of
 * BaseAdProvider. The listener set through setCallback is handed to the view when the view is
 * built, and destroy drops it after the base cleanup.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.View;

import com.anythink.basead.listener.AdListener;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.common.adtracking.AdUnitConfig;

public final class BannerAdProvider extends BaseAdProvider {

    private final String tag = BannerAdProvider.class.getSimpleName();

    /**
     * Read once, when createView builds a view, so it must be set before that call to reach the
     * view.
     */
    AdListener callback;

    public BannerAdProvider(Context context, int networkId, AdUnitConfig adParams) {
        super(context, networkId, adParams);
    }

    /**
     * Returns null while the base provider is not ready, so callers must check for null before
     * adding the view.
     */
    public final View createView() {
        View v = null;
        if (super.isReady()) {
            v = new BannerAdView(context, adUnit, cacheConfig, callback);
        }
        return v;
    }

    public final void setCallback(AdListener callback) {
        this.callback = callback;
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.callback = null;
    }
}
