/*
 * Load callbacks: cache loaded, ad data loaded, or failure with an AdError.
 */
package com.anythink.basead.listener;

import sdk.mediation.core.api.AdError;

public interface AdLoadListener {
    void onAdCacheLoaded();
    void onAdDataLoaded();
    void onAdLoadFailed(AdError error);
}
