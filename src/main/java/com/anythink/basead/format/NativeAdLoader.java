/*
 * Loads a native ad through the base provider's loadAd and reports the outcome to a
 * NativeAdLoadListener. Only the cache-loaded step counts as success; it wraps the current cache
 * config and ad unit in a NativeAdPresenter for the caller, while load failures pass the AdError
 * through unchanged.
 */
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.basead.listener.AdLoadListener;
import com.anythink.basead.listener.NativeAdLoadListener;
import com.anythink.core.common.adtracking.AdUnitConfig;

import sdk.mediation.core.api.AdError;

public final class NativeAdLoader extends BaseAdProvider {

    public NativeAdLoader(Context context, int networkId, AdUnitConfig adParams) {
        super(context, networkId, adParams);
    }

    public final void loadNativeAd(final NativeAdLoadListener listener) {
        super.loadAd(new AdLoadListener() {
            @Override
            public final void onAdDataLoaded() {
            }

            @Override
            public final void onAdCacheLoaded() {
                // A new presenter is built each time this callback runs, holding the cacheConfig
                // and adUnit values current at that moment.
                NativeAdPresenter presenter = new NativeAdPresenter(context, cacheConfig, adUnit);
                // A null listener is allowed; the presenter is then built but not delivered.
                if (listener != null) {
                    listener.onNativeAdLoaded(presenter);
                }
            }

            @Override
            public final void onAdLoadFailed(AdError adError) {
                if (listener != null) {
                    listener.onNativeAdLoadError(adError);
                }
            }
        });
    }

}
