// Stand-in for the AnyThink (TopOn) ad SDK: base of an own (AnyThink) ad: its context, request settings, ad data and unit.
package com.anythink.basead.ad;

import android.content.Context;

import com.anythink.basead.listener.AdLoadListener;
import com.anythink.core.common.adtracking.AdConfig;
import com.anythink.core.common.adtracking.AdUrlBuilder;

import java.util.Map;

public abstract class BaseAd implements AdCore {
    protected final Context context;
    protected final AdConfig config;
    protected final String unitId;
    protected final boolean useCache;
    /** The served ad; null until one is served (the stand-in serves none, there is no ad server). */
    protected AdUrlBuilder adData;
    protected AdLoadListener loadListener;

    public BaseAd(Context context, AdConfig config, String unitId, boolean useCache) {
        this.context = context;
        this.config = config;
        this.unitId = unitId;
        this.useCache = useCache;
    }

    public boolean isAvailable() {
        return adData != null;
    }

    @Override
    public boolean isReady() {
        return isAvailable();
    }

    @Override
    public void setLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public abstract void setExtras(Map<String, Object> extras);

    public void clear() {
    }
}
