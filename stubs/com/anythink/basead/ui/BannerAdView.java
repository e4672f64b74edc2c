// Stand-in for the AnyThink (TopOn) ad SDK: own Banner ad view: a placeholder that reports its show and clicks.
package com.anythink.basead.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.basead.listener.AdListener;
import com.anythink.core.common.adtracking.AdConfig;
import com.anythink.core.common.adtracking.AdUnitConfig;
import com.anythink.core.common.adtracking.AdUrlBuilder;
import com.anythink.core.common.adtracking.BaseCacheConfig;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context, AdConfig config, AdUrlBuilder adData, AdListener listener) {
        super(context);
        OwnAdViews.fill(this, context, config == null ? null : config.placementId, listener);
    }

    public BannerAdView(Context context, AdUnitConfig unit, BaseCacheConfig cacheConfig, AdListener listener) {
        super(context);
        OwnAdViews.fill(this, context, unit == null ? null : unit.placementId, listener);
    }
}
