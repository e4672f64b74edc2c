/*
 * Keeps the splash ad cache for one unit and drives loading and showing through an inherited
 * mediation base class. requestAd packs the caller's context, load config, CountdownTimer and
 * timeout into a SplashAdConfig and passes it to the inherited else__8. The overrides below cast
 * each interface_ they receive back to SplashAdConfig, so they expect a config built that way.
 * handleTimeout reports a timeout and drops the pending request, and showSplashAd takes a cached
 * ad and shows it through its SplashAd2 adapter. The splashAd field is the state these paths
 * share.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.common.default_.else$do;
import com.anythink.core.common.finally$goto;
import com.anythink.core.common.finally$throw;
import com.anythink.core.common.instanceof$if;
import com.anythink.core.common.instanceof$interface;
import com.anythink.core.common.interface_;
import com.anythink.core.common.super_;

import sdk.mediation.core.api.AdError;
import ad.splash.config.custom.adapter.SplashAd2;
import sdk.mediation.core.api.AdErrors;
import app.splash.core.api.SplashLoadConfig;

public final class SplashCacheAd extends com.anythink.core.common.finally__2 {
    /**
     * In-flight request, which also holds the ad it cached. else__31 and createRequest set it, and
     * handleTimeout clears it.
     */
    SplashRequest splashAd;

    public SplashCacheAd(Context context, String unitId) {
        super(context, unitId);
    }

    @Override
    public final boolean finally__4() {
        // Reports loading only while a request exists and that request says it is loading.
        return splashAd != null && splashAd.isLoading();
    }

    /**
     * 请求超时：上报超时错误并清理挂起的请求
     *
     * @param placementId 请求标识
     */
    public final void handleTimeout(String placementId) {
        // With an active request, the timeout is logged against that request's own placement and
        // request ids. Its listener and the reference are then cleared, so finally__4 reports not
        // loading afterwards.
        if (this.splashAd != null) {
            finally$goto adCache = new finally$goto();
            adCache.boolean__6(splashAd.placementId);
            adCache.double__6(splashAd.requestId);
            // "4" is the same format value requestAd passes to else__8.
            adCache.finally__6("4");
            adCache.do__6("0");
            adCache.do__10(true);

            instanceof$if.else__5(adCache, AdErrors.create("2001", "", "Splash FetchAd Timeout."));

            splashAd.listener = null;
            splashAd = null;
        }

        // An empty placementId skips this step. Otherwise the adapter registered under it in
        // double__4 is removed whether or not one exists.
        if (!TextUtils.isEmpty(placementId)) {
            com.anythink.core.common.instanceof_ unitGroupAdapter = double__4.get(placementId);
            double__4.remove(placementId);

            if (unitGroupAdapter != null) {
                // Only SplashAdLoader adapters get onFetchTimeout and finally__4; any other type
                // is just removed.
                if (unitGroupAdapter instanceof SplashAdLoader) {
                    SplashAdLoader splashAdLoader = (SplashAdLoader) unitGroupAdapter;
                    splashAdLoader.onFetchTimeout();
                    unitGroupAdapter.finally__4();
                }
            } else {
                finally$goto adCache = new finally$goto();
                adCache.boolean__6(super.boolean__4);
                adCache.double__6(placementId);
                adCache.finally__6("4");
                adCache.do__6("0");
                adCache.do__10(true);

                instanceof$if.else__5(adCache, AdErrors.create("2001", "", "Splash FetchAd Timeout."));
            }

        }
    }

    @Override
    public final com.anythink.core.common.instanceof_ do__8(interface_ baseAdConfig) {
        // The new loader gets the caller's timeout and the same CountdownTimer that requestAd put
        // in the config.
        SplashAdConfig adConfig = (SplashAdConfig) baseAdConfig;
        SplashAdLoader splashAdLoader = new SplashAdLoader(adConfig.context);
        splashAdLoader.fetchAdTimeout = adConfig.timeout;
        splashAdLoader.pendingRequest = adConfig.adRequest;
        return splashAdLoader;
    }

    @Override
    public final void else__28(interface_ baseAdConfig) {
        SplashAdConfig config = (SplashAdConfig) baseAdConfig;
        if (config.adRequest != null) {
            config.adRequest.cancel();
        }
    }

    @Override
    public final void else__29(interface_ baseAdConfig, AdError adError2) {
        SplashAdConfig config = (SplashAdConfig) baseAdConfig;
        if (config.adRequest != null) {
            config.adRequest.cancelWithResult(adError2);
        }
    }

    @Override
    public final void else__30(String placementId, interface_ baseAdConfig) {
        // adRequest must be non-null here, unlike in else__28 and else__29.
        SplashAdConfig config = (SplashAdConfig) baseAdConfig;
        config.adRequest.setPlacementId(placementId);
    }

    @Override
    public final boolean else__31(String unitGroupUnitId, String type, interface_ baseAdConfig) {
        SplashAdConfig splashAdConfig = (SplashAdConfig) baseAdConfig;
        // Each call replaces splashAd with a fresh request bound to do__4, and the result is
        // always true.
        splashAd = new SplashRequest(do__4);
        splashAd.start(splashAdConfig.context, unitGroupUnitId, type, splashAdConfig.loadConfig, splashAdConfig.adRequest, splashAdConfig.timeout);
        return true;
    }

    @Override
    protected final finally$throw else__26(Context context, boolean requestUserData) {
        finally$throw cachedAd = null;
        // Returns null when neither the request nor the base class holds an ad.
        if (splashAd != null) {
            cachedAd = splashAd.getCachedAd();
        }
        // 如果没有单独的开屏广告，尝试获取父类的广告缓存
        return cachedAd != null ? cachedAd : super.else__26(context, requestUserData);
    }

    /**
     * timeOut is stored once here and later copied onto the loader in do__8 and the request in
     * else__31.
     */
    public final void requestAd(Context context, SplashLoadConfig splashLoadConfig, CountdownTimer mCacheCountdownTimer, int timeOut) {
        SplashAdConfig adConfig = new SplashAdConfig();
        adConfig.context = context;
        adConfig.adRequest = mCacheCountdownTimer;
        adConfig.loadConfig = splashLoadConfig;
        adConfig.timeout = timeOut;
        super.else__8(do__4, "4", super.boolean__4, adConfig);
    }

    /**
     * 展示广告
     *
     * @param activity Activity实例
     * @param viewGroup 父容器
     * @param callback 开屏广告回调
     */
    public synchronized void showSplashAd(Activity activity, ViewGroup viewGroup, SplashCallback callback) {
        // The activity serves as the context, and requestUserData is true.
        final finally$throw ad = else__26(activity, true);

        if (ad == null) {
            Log.e(com.anythink.core.common.do_.finally__2.abstract__2, "Splash No Cache.");
            return;
        }

        // An ad whose adapter is not a SplashAd2 is neither shown nor counted, and the method
        // returns silently.
        if (ad != null && ad.instanceof__3() instanceof SplashAd2) {
            else__24(ad);

            super.double__4();

            // 记录展示次数，并从单独请求中移除已取出的缓存
            ad.else__9(ad.finally__4() + 1);
            // The reference comparison unhooks only this exact ad, so else__26 cannot hand the
            // same ad out again from the request.
            if (splashAd != null && splashAd.getCachedAd() == ad) {
                splashAd.cachedAd = null;
            }

            else$do.else__5().else__9(new Runnable() {

                @Override
                public void run() {
                    final SplashAd2 splashAdapter = (SplashAd2) ad.instanceof__3();
                    // With a null activity, the adapter keeps whatever context it already had.
                    if (activity != null) {
                        splashAdapter.refreshActivityContext(activity);
                    }
                    finally$goto trackingInfo = ad.instanceof__3().getTrackingInfo();
                    long now = System.currentTimeMillis();
                    // Tracking info is updated only when the adapter has it, but the show log
                    // below receives it even when it is null.
                    if (trackingInfo != null) {
                        trackingInfo.f = interface__3;
                        trackingInfo.if__3(com.anythink.core.common.default_.instanceof_.else__6(trackingInfo.extends__6(), trackingInfo.short__2(), now));
                        com.anythink.core.common.default_.void_.else__9(do__4, trackingInfo);
                    }
                    if (splashAdapter.getmUnitgroupInfo() != null) {
                        com.anythink.core.common.else__2.else__5().else__13(do__4, ad);
                    }

                    // show log
                    instanceof$interface.else__6(do__4).else__9(13, trackingInfo, now);
                    com.anythink.core.common.do_.instanceof_.import__2().else__16(new Runnable() {
                        @Override
                        public void run() {
                            // The caller's callback is wrapped together with the adapter in a
                            // TrackingSplashListener before the show.
                            splashAdapter.internalShow(
                                activity,
                                viewGroup,
                                new TrackingSplashListener(splashAdapter, callback)
                            );
                        }
                    });
                }
            });
        }
    }

    /**
     * Performs the same steps as else__31, replacing splashAd with a new started request.
     */
    private boolean createRequest(String str, String str2, SplashAdConfig splashAdConfig) {
        this.splashAd = new SplashRequest(this.do__4);
        this.splashAd.start(splashAdConfig.context, str, str2, splashAdConfig.loadConfig, splashAdConfig.adRequest, splashAdConfig.timeout);
        return true;
    }

    /**
     * Static form of else__29: a null adRequest means nothing is notified.
     */
    private static void notifyCancelWithResult(SplashAdConfig splashAdConfig, AdError adError2) {
        if (splashAdConfig.adRequest != null) {
            splashAdConfig.adRequest.cancelWithResult(adError2);
        }
    }

    /**
     * 获取或创建广告缓存
     *
     * @param context 上下文
     * @param placementId 广告位ID
     * @return 广告缓存对象
     */
    private static SplashCacheAd obtainCache(Context context, String placementId) {
        // Reuses the cache registered under placementId when it is a SplashCacheAd. Otherwise a
        // new one is created and registered, replacing an entry of any other type.
        com.anythink.core.common.finally__2 ad = super_.else__5()
                .else__6(placementId);

        if (ad == null || !(ad instanceof SplashCacheAd)) {
            ad = new SplashCacheAd(context, placementId);
            super_.else__5()
                    .else__7(placementId, ad);
        }

        return (SplashCacheAd) ad;
    }

    private static void notifyCancel(SplashAdConfig adConfig) {
        if (adConfig.adRequest != null) {
            adConfig.adRequest.cancel();
        }
    }

    /**
     * Only forwards placementId to the timer; no failure is reported.
     */
    private static void notifyFailure(String placementId, SplashAdConfig adConfig) {
        adConfig.adRequest.setPlacementId(placementId);
    }

    /**
     * 构建广告结果对象
     *
     * @param adConfig 广告配置
     * @return 广告结果
     */
    private static com.anythink.core.common.instanceof_ buildAdResult(SplashAdConfig adConfig) {
        // Builds the loader the same way as do__8.
        final SplashAdLoader adResult = new SplashAdLoader(adConfig.context);
        adResult.fetchAdTimeout = adConfig.timeout;
        adResult.pendingRequest = adConfig.adRequest;
        return adResult;
    }

}
