// Stand-in for the AnyThink (TopOn) ad SDK: base of an own-ad provider: loads the unit's cached ad data (a timed cache entry), at once on the main thread.
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.basead.listener.AdLoadListener;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.common.adtracking.AdUnitConfig;
import com.anythink.core.common.adtracking.BaseCacheConfig;
import com.anythink.core.common.adtracking.TimedCacheConfig;

import sdk.mediation.core.api.AdError;

public abstract class BaseAdProvider {
    /** How long loaded ad data stays usable. */
    private static final long TIME_TO_LIVE_MILLIS = 30 * 60 * 1000L;
    protected final Context context;
    protected final int networkId;
    protected final AdUnitConfig adUnit;
    protected BaseCacheConfig cacheConfig;

    public BaseAdProvider(Context context, int networkId, AdUnitConfig adUnit) {
        this.context = context;
        this.networkId = networkId;
        this.adUnit = adUnit;
    }

    public void loadAd(final AdLoadListener listener) {
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adUnit == null || adUnit.placementId == null || adUnit.placementId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdLoadFailed(new AdError(ATStandIn.NO_FILL, "no placement id", "", ""));
                    }
                    return;
                }
                TimedCacheConfig config = new TimedCacheConfig();
                config.setCreatedAt(System.currentTimeMillis());
                config.setTimeToLive(TIME_TO_LIVE_MILLIS);
                cacheConfig = config;
                if (listener != null) {
                    listener.onAdDataLoaded();
                    listener.onAdCacheLoaded();
                }
            }
        });
    }

    public boolean isReady() {
        if (cacheConfig instanceof TimedCacheConfig) {
            return !((TimedCacheConfig) cacheConfig).isExpired();
        }
        return cacheConfig != null;
    }

    public void destroy() {
        cacheConfig = null;
    }
}
