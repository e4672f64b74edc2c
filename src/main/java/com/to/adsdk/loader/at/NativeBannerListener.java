/*
 * Listens on a banner view for a BannerAdLoader: the initial load result goes to the
 * AdLoadListener, and show, click, close and auto-refresh events go to the BannerAdWrap, with
 * details built by the loader. Unlike the listener that BannerAdLoader binds itself, the refresh
 * callbacks here also take a fresh dot key and report duration or failure through the loader.
 */
package com.to.adsdk.loader.at;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.do__2;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.wrap.banner.BannerAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

class NativeBannerListener implements do__2 {

    final BannerAdLoader loader;
    final ATBannerView view;
    final AdLoadListener listener;
    final BannerAdWrap wrap;

    NativeBannerListener(
            BannerAdLoader loader,
            ATBannerView view,
            AdLoadListener listener,
            BannerAdWrap wrap) {
        this.loader = loader;
        this.view = view;
        this.listener = listener;
        this.wrap = wrap;
    }

    @Override
    public void boolean__4(AdEvent adEvent) {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerClicked", loader.getSlotKey());
        AdDetail adDetail = loader.buildResult(adEvent);
        wrap.handleClick(adDetail, adEvent);
    }

    @Override
    public void do__5(AdError adError) {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerFailed", loader.getSlotKey(), adError.getMessage());
        if (listener != null) {
            listener.onAdError(new AdError2(adError), loader.buildDefaultResult());
        }
    }

    @Override
    public void double__4(AdEvent adEvent) {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerClose", loader.getSlotKey());
        wrap.handleClose(loader.buildResult(adEvent), adEvent);
    }

    @Override
    public void else__5() {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerLoaded", loader.getSlotKey());
        AdDetail adDetail = loader.buildDefaultResult();
        // Preload mode detaches this listener after the load, so later view events stop reaching
        // the wrap.
        if (loader.isPreload()) {
            view.setBannerAdListener(null);
        }
        // With a null listener a load success is only logged.
        if (listener != null) {
            listener.onAdLoaded(wrap, adDetail, false);
        }
    }

    @Override
    public void do__4(AdEvent adEvent) {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerShow", loader.getSlotKey());
        AdDetail adDetail = loader.buildResult(adEvent);
        wrap.handleImpression(adDetail, adEvent);
    }

    @Override
    public void else__6(AdEvent adEvent) {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerAutoRefreshed", loader.getSlotKey(), view.getWidth(), view.getHeight());
        // Each refresh takes a new dot key before the duration report and keeps it afterward.
        loader.currAdKey = AdDotReporter.getAdDotKey();
        loader.reportLoadDuration();
        wrap.handleLoaded(loader.buildResult(adEvent), adEvent);
    }

    @Override
    public void else__7(AdError adError) {
        AppLog.i("ToSdk", "ToATNativeAdLoader", "onBannerAutoRefreshFail", loader.getSlotKey(), adError.getMessage());
        // The key is swapped only while the failure is reported to the loader, then restored, so a
        // failed refresh leaves currAdKey as it was.
        String lastDotKey = loader.currAdKey;
        loader.currAdKey = AdDotReporter.getAdDotKey();
        loader.reportLoadFailed("9000000038");
        loader.onLoadError(new AdError2(adError));
        loader.currAdKey = lastDotKey;
        // The wrap hears of the failure after the loader does, with a detail that has no event.
        wrap.handleLoadFailed(adError, loader.buildDefaultResult());
    }
}
