/*
 * Listens on a cached banner view for a CacheOwner. Only load success and load failure do work,
 * and both report through the owner's BannerAdLoader, updating its currAdKey, cachedAd and
 * responseTimeoutRunnable; the other do__2 callbacks are empty.
 */
package com.to.adsdk.loader.at;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.do__2;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.wrap.banner.ViewAdWrap;

import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

class CacheBannerListener implements do__2 {
    final CacheOwner owner;
    final ViewAdWrap.ViewListener callback;
    final ATBannerView bannerView;
    CacheBannerListener(
            CacheOwner owner,
            ViewAdWrap.ViewListener callback,
            ATBannerView bannerView) {
        this.owner = owner;
        this.callback = callback;
        this.bannerView = bannerView;
    }

    @Override
    public void else__5() {
        // A fresh dot key is taken before the success report and the duration report, so both use
        // it.
        owner.loader.currAdKey = AdDotReporter.getAdDotKey();
        owner.loader.reportLoadSuccess("9000000038");
        owner.loader.reportLoadDuration();
        // Without a callback only the reports run; the view is not handed over and the wrap is
        // left unchanged.
        if (callback != null) {
            owner.loader.bindBannerListener(owner.loader.cachedAd, owner.listener);
            callback.onViewReady(bannerView);
            // Cancelling the pending timeout once the view is handed over keeps that TimerTask
            // from running for a response that already arrived.
            if (owner.loader.responseTimeoutRunnable != null) {
                owner.loader.responseTimeoutRunnable.cancel();
            }
            if (owner.loader.cachedAd != null) {
                owner.loader.cachedAd.setView(bannerView);
                owner.loader.cachedAd.handleLoaded(owner.loader.buildDefaultResult(), null);
            }
        }
    }

    @Override
    public void boolean__4(AdEvent adEvent) {
    }

    @Override
    public void do__5(AdError adError) {
        // The key is swapped only for the failure report and onLoadError, then restored, so the
        // loader keeps the key it had before this failure.
        String lastDotKey = owner.loader.currAdKey;
        owner.loader.currAdKey = AdDotReporter.getAdDotKey();
        owner.loader.reportLoadFailed("9000000038");
        owner.loader.onLoadError(new AdError2(adError));
        owner.loader.currAdKey = lastDotKey;
        if(owner.loader.cachedAd != null) {
            owner.loader.cachedAd.handleLoadFailed(adError, owner.loader.buildDefaultResult());
        }
    }

    @Override
    public void double__4(AdEvent adEvent) {

    }

    @Override
    public void do__4(AdEvent adEvent) {

    }

    @Override
    public void else__6(AdEvent adEvent) {

    }

    @Override
    public void else__7(AdError adError) {

    }
}
