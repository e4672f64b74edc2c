/*
 * Holds the ad request shared by every wrapper and exposes its ids, returning null when there is
 * no request. An ad counts as usable for one hour from construction.
 */
package com.to.adsdk.default_.base;

import com.to.adsdk.AdRequest;

public abstract class BaseAdWrap {
    private static final int EXPIRY_MS = 60 * 60 * 1000;
    protected AdRequest config;
    private long loadTime;

    public BaseAdWrap(AdRequest config) {
        this.config = config;
        this.loadTime = System.currentTimeMillis();
    }

    public String getPosId() {
        return null == config ? null : config.getAdSceneName();
    }

    public String getSourceId() {
        return null == config ? null : config.getPlacementId();
    }

    public String getAppId() {
        return null == config ? null : config.getAdId();
    }

    public String getUnitId() {
        return null == config ? null : config.getAdUnitId();
    }

    /**
     * Example: an ad built at time t is true up to just before t+60 minutes and false from then
     * on. replaceConfig does not reset loadTime.
     */
    public boolean isAvailable() {
        return System.currentTimeMillis() - loadTime < EXPIRY_MS;
    }

    /**
     * A null request is ignored. Otherwise the old request is passed to the new one's copyFrom
     * before the swap.
     */
    public void replaceConfig(AdRequest newConfig) {
        if (null == newConfig) {
            return;
        }
        if (null != config) {
            newConfig.copyFrom(config);
        }
        config = newConfig;
    }
}
