package com.anythink.basead.listener;

import adsdk.core.common.AdError;

/**
 * Cache loading and data loading are reported as separate events.
 */
public interface AdLoadListener {
    void onAdCacheLoaded();
    void onAdDataLoaded();
    void onAdLoadFailed(AdError error);
}
