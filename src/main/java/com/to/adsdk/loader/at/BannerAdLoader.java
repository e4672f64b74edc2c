/*
 * Loads banner ads by creating an ATBannerView per request, wrapping it in a BannerAdWrap and
 * binding a do__2 listener that turns view callbacks into loader and wrap events. loadAd sizes the
 * view from the slot and binds the listener, then calls the view's boolean__4() and reports the
 * request. A cache hit only rebinds the listener, with no AdLoadListener. currAdKey, cachedAd and
 * responseTimeoutRunnable are package fields that CacheBannerListener reads and writes;
 * NativeBannerListener also sets currAdKey.
 */
package com.to.adsdk.loader.at;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.do__2;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.wrap.banner.BannerAdWrap;
import com.to.adsdk.wrap.banner.ViewAdWrap;
import com.to.adsdk.default_.base.BaseAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

import java.util.TimerTask;

/**
 * Description : Banner广告加载器
 */
public class BannerAdLoader extends AbstractAdLoader {

    private static final String LOG_TAG = "ToATBannerAdLoader";

    private ATBannerView bannerView;
    /**
     * Dot key from AdDotReporter, replaced by the listeners before load reports; failure paths
     * save the previous value and restore it afterward.
     */
    String currAdKey;
    /**
     * Wrap built by the latest loadAd; CacheBannerListener later sets its view and load state.
     */
    BannerAdWrap cachedAd;
    /** Timeout of a pending banner response, if one is set. */
    TimerTask responseTimeoutRunnable;

    public BannerAdLoader(Context context, AdRequest adRequest, AdLoadListener adListener) {
        super(context, adRequest, adListener);
    }

    @Override
    protected void onCacheHit(BaseAdWrap cachedAd) {
        handleCachedAd((BannerAdWrap) cachedAd);
    }

    /**
     * A null AdLoadListener means load and error callbacks are only logged, while show, click,
     * close and refresh events still reach the wrap.
     */
    protected void handleCachedAd(BannerAdWrap bannerAd) {
        AppLog.i("ToSdk", LOG_TAG, "onAdLoadedFromCache", getSlotKey());

        // 重新绑定回调
        bindBannerListener(bannerAd, null);
    }

    @Override
    protected void loadAd(AdLoadListener adListener) {
        // 创建Banner广告视图
        bannerView = new ATBannerView(context);
        cachedAd = new BannerAdWrap(context, bannerView, slot);
        configureBannerView(bannerView);
        // The listener is bound before the view's boolean__4() call, so it is already in place
        // when that call runs.
        bindBannerListener(cachedAd, adListener);
        bannerView.boolean__4();
        if (adListener != null) {
            adListener.onAdRequest(buildDefaultResult());
        }
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest adRequest, AdLoadListener adListener) {
        // Banners go through AdManager.displayAd, unlike the preloadAd and requestAd calls of the
        // interstitial and reward loaders.
        AdManager.getInstance().displayAd(context, adRequest, adListener);
    }

    /**
     * 配置广告位ID和其他属性
     */
    private void configureBannerView(ATBannerView bannerView) {
        // Height comes from the slot's priority: a positive value such as 250 is used as is, while
        // 0 or less becomes -2, ViewGroup.LayoutParams.WRAP_CONTENT; the width is
        // slot.getWeight().
        int weight = slot.getPriority();
        int height = weight > 0 ? weight : -2;
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(slot.getWeight(), height));
        // The placement id is the slot key, whereas the interstitial and reward loaders use
        // slot.getAdUnitId().
        bannerView.setPlacementId(getSlotKey());
    }

    /**
     * 绑定banner广告监听器
     */
    void bindBannerListener(BannerAdWrap bannerAd, AdLoadListener adListener) {
        if (bannerAd == null) {
            return;
        }
        final ATBannerView view = bannerAd.getView();
        // Replaces any listener set earlier on this view, including one from a previous bind.
        view.setBannerAdListener(new do__2() {
            @Override
            public void else__5() {
                AppLog.i("ToSdk", LOG_TAG, "onBannerLoaded", getSlotKey());
                AdDetail adDetail = buildDefaultResult();
                // In preload mode the listener is removed once loaded, so later callbacks from
                // this view stop reaching this loader until handleCachedAd binds again.
                if (isPreload()) {
                    view.setBannerAdListener(null);
                }
                if (adListener != null) {
                    adListener.onAdLoaded(bannerAd, adDetail, false);
                }
            }

            @Override
            public void else__7(AdError adError2) {
                AppLog.i("ToSdk", LOG_TAG, "onBannerAutoRefreshFail", getSlotKey(), adError2.getMessage());
                // Refresh failures go to the wrap, not to adListener.
                bannerAd.handleLoadFailed(adError2, buildDefaultResult());
            }

            @Override
            public void else__6(AdEvent adEvent) {
                AppLog.i("ToSdk", LOG_TAG, "onBannerAutoRefreshed", getSlotKey(), view.getWidth(), view.getHeight());
                bannerAd.handleLoaded(buildResult(adEvent), adEvent);
            }

            @Override
            public void do__5(AdError adError) {
                AppLog.i("ToSdk", LOG_TAG, "onBannerFailed", getSlotKey(), adError.getMessage());
                // Initial load failures are reported only through adListener.
                if (adListener != null) {
                    adListener.onAdError(new AdError2(adError), buildDefaultResult());
                }
            }

            @Override
            public void double__4(AdEvent adEvent) {
                AppLog.i("ToSdk", LOG_TAG, "onBannerClose", getSlotKey());
                bannerAd.handleClose(buildResult(adEvent), adEvent);
            }

            @Override
            public void do__4(AdEvent adEvent) {
                AppLog.i("ToSdk", LOG_TAG, "onBannerShow", getSlotKey());
                AdDetail adDetail = buildResult(adEvent);
                bannerAd.handleImpression(adDetail, adEvent);
            }

            @Override
            public void boolean__4(AdEvent adEvent) {
                AppLog.i("ToSdk", LOG_TAG, "onBannerClicked", getSlotKey());
                AdDetail adDetail = buildResult(adEvent);
                bannerAd.handleClick(adDetail, adEvent);
            }
        });
    }

    /**
     * Both report helpers only forward the event id to reportEvent.
     */
    void reportLoadSuccess(String eventId) {
        reportEvent(eventId);
    }

    void reportLoadFailed(String eventId) {
        reportEvent(eventId);
    }

    public interface LoadCallback {
        void onLoaded(ViewAdWrap.ViewListener viewListener);
    }
}
