/*
 * Banner ad that builds its view on demand: createView passes the context, config, ad data and
 * registered listener to a new BannerAdView, but only when isReady reports true, and returns null
 * otherwise.
 */
package com.anythink.basead.ad;

import android.content.Context;
import android.view.View;

import com.anythink.basead.listener.AdListener;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.common.adtracking.AdConfig;

import java.util.Map;

public final class BannerAd extends BaseAd {
    private final String TAG = BannerAd.class.getSimpleName();

    AdListener listener;

    public BannerAd(Context pContext, AdConfig adConfig, String unitId, boolean useCache) {
        super(pContext, adConfig, unitId, useCache);
    }

    public View createView() {
        return this.isReady() ? new BannerAdView(this.context, this.config, this.adData, this.listener) : null;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setExtras(Map<String, Object> extras) {
    }

    /**
     * Drops only this object's listener reference; a view already created keeps the listener it
     * was given.
     */
    @Override
    public void clear() {
        this.listener = null;
    }
}
