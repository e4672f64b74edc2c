/*
 * Routes ad requests to a per-platform loader singleton, chosen from the request's current config
 * node, and sends a uniform error to the caller when no loader is found. Each public entry point
 * calls selectAdLoader first. That call may move the request through its pending nodes until one
 * maps to a loader, so the request is changed and later reads of its unit id or platform reflect
 * the node finally chosen. When the nodes run out, an event goes to AdDotReporter and the listener
 * gets an AdError2 with code 1 plus an AdDetail built from the request.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.to.adsdk.default_.splash.SplashAdWrap;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.loader.AdLoader;
import com.to.adsdk.loader.AtAdLoader;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.TtAdLoader;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import com.to.base.common.ThreadUtils;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public class AdManager {
    /**
     * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches this class,
     * so the single instance is created lazily without explicit locking.
     */
    static final class SingletonHolder {
        static final AdManager INSTANCE = new AdManager();
    }

    public static final String TAG = "AdManager";

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Hands the request to the loader's loadNativeAd. When there is no loader, the listener, if
     * any, gets the config error and no loader is called.
     */
    public void loadAd(@NonNull Context context, @NonNull AdRequest adRequest, AdLoadListener listener) {
        AdLoader loader = selectAdLoader(adRequest);

        if (loader == null) {
            if (listener != null) {
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9998), "no or wrong ad config"),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        loader.loadNativeAd(context, adRequest, listener);
    }

    /**
     * Same selection and error path as loadAd, but dispatches to loadSplashAd.
     */
    public void requestAd(Context context, AdRequest adRequest, AdLoadListener listener) {
        AdLoader loader = selectAdLoader(adRequest);

        if (loader == null) {
            if (listener != null) {
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9998), "no or wrong ad config"),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        loader.loadSplashAd(context, adRequest, listener);
    }


    /**
     * Maps the current node's platform type to a loader: "1" GdtAdLoader, "2" TtAdLoader, "3"
     * KsAdLoader, "5" AtAdLoader, anything else null. On null the request advances and this method
     * recurses; each step consumes one pending node, so recursion ends when the queue is empty.
     * Example: config nodes ["4", "2"] leave "4" current and ["2"] pending after build. "4"
     * misses, tryAdvance makes "2" current, and the recursive call returns TtAdLoader. A null
     * request returns null without reporting.
     */
    private AdLoader selectAdLoader(AdRequest adRequest) {
        AdLoader loader = null;

        if (adRequest != null) {
            try {
                switch (adRequest.getPlatformType()) {
                    case "1":
                        loader = GdtAdLoader.getInstance();
                        break;
                    case "2":
                        loader = TtAdLoader.getInstance();
                        break;
                    case "3":
                        loader = KsAdLoader.getInstance();
                        break;
                    case "5":
                        loader = AtAdLoader.getInstance();
                        break;
                    default:
                        break;
                }
            } catch (NoClassDefFoundError error) {
                AppLog.e("ToSdk", TAG, "getAdLoader", error, "adPlatformType:" + (adRequest.getPlatformType()));
            }

            if (loader == null) {
                if (adRequest.tryAdvance()) {
                    loader = selectAdLoader(adRequest);
                } else {
                    // Reported only once, at the deepest recursion level, after the pending queue
                    // is exhausted; the request then still holds the last node tried.
                    reportEvent("9000000075", adRequest);
                    AppLog.e("ToSdk", TAG, "AdSceneId: " + adRequest.getAdSceneName(), adRequest.getAdUnitId(), "没有找到有效配置，请检查对应渠道或配置");
                }
            }
        }

        return loader;
    }

    /**
     * Builds an AdConfig event; without a request only the event id is set. The source ad id comes
     * from getAdUnitId, so it depends on which node is current when this is called.
     */
    public static void reportEvent(String eventCode, AdRequest adRequest) {
        AdConfig.Builder builder = new AdConfig.Builder().setEventId(eventCode);

        if (adRequest != null) {
            builder.setAdTraceId(adRequest.getAdId())
                    .setAdSourceAdId(adRequest.getAdUnitId())
                    .setAdSceneId(adRequest.getAdSceneName())
                    .setDefaultValue(adRequest.getPlacementId());
        }
        AdDotReporter.sendAdEvent(builder.build());
    }


    /**
     * The error detail carries the request's trace id and uses its placement id as the scene; a
     * null request gives an AdDetail with neither set.
     */
    public static AdDetail buildErrorInfo(AdRequest adRequest) {
        AdDetail.Builder builder = new AdDetail.Builder();
        if (adRequest != null) {
            builder.setAdTraceId(adRequest.getAdId()).setAdScene(adRequest.getPlacementId());
        }
        return builder.build();
    }

    /**
     * Same selection and error path, dispatching to loadInterstitialAd.
     */
    public void preloadAd(@NonNull Context context, @NonNull AdRequest adRequest, AdLoadListener listener) {
        AdLoader loader = selectAdLoader(adRequest);

        if (loader == null) {
            if (listener != null) {
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9998), "no or wrong ad config"),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        loader.loadInterstitialAd(context, adRequest, listener);
    }


    /**
     * Same selection and error path, dispatching to loadBannerAd.
     */
    public void displayAd(Context context, AdRequest adRequest, AdLoadListener listener) {
        AdLoader loader = selectAdLoader(adRequest);

        if (loader == null) {
            if (listener != null) {
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9998), "no or wrong ad config"),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        loader.loadBannerAd(context, adRequest, listener);
    }


    /**
     * 在容器中展示广告，展示事件只回调一次
     */
    public void showAdInContainer(final Activity activity, final AdRequest adRequest, final ViewGroup container, final BannerAdListener listener) {

        AdLoader loader = selectAdLoader(adRequest);

        if (loader == null) {
            if (listener != null) {
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9998), "no or wrong ad config"),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        // Per-call wrapper that forwards every callback to the caller's listener, skipping a null
        // listener, except that onAdShow is passed on only the first time. The flag lives in this
        // instance, so each showAdInContainer call starts fresh.
        BannerAdListener bannerAdListener = new BannerAdListener() {

            private boolean showEventSent = false;

            @Override
            public void onAdClick(AdDetail adInfo) {
                if (listener != null) {
                    listener.onAdClick(adInfo);
                }
            }

            @Override
            public void onAdShow(AdDetail adInfo) {
                if (showEventSent) { // 已发送的显示事件，跳过
                    return;
                }
                showEventSent = true;
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClose(AdDetail adInfo) {
                if (listener != null) {
                    listener.onAdClose(adInfo);
                }
            }

            @Override
            public void onAdLoad(AdDetail adInfo) {
                if (listener != null) {
                    listener.onAdLoad(adInfo);
                }
            }

            @Override
            public void onAdRender(SplashAdWrap ad, AdDetail adInfo) {
                if (listener != null) {
                    listener.onAdRender(ad, adInfo);
                }
            }

            @Override
            public void onAdError(AdError2 adError, AdDetail adInfo) {
                if (listener != null) {
                    listener.onAdError(adError, adInfo);
                }

            }
        };

        // The container is used without a null check, so it must be non-null. On the main thread
        // it is made visible before showBannerAd runs. Off the main thread the change is posted to
        // the activity's UI thread and may land after showBannerAd starts; with a null activity
        // the visibility is left unchanged.
        if (container.getVisibility() != View.VISIBLE) {
            if (ThreadUtils.isMainThread()) {
                container.setVisibility(View.VISIBLE);
            } else {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        loader.showBannerAd(activity, adRequest, container, bannerAdListener);

    }


    /**
     * Same selection, but the config error goes to DrawVideoListener.onError; otherwise dispatches
     * to loadDrawVideoAd.
     */
    public void loadDrawVideo(Context context, AdRequest adRequest, DrawVideoListener listener) {
        AdLoader loader = selectAdLoader(adRequest);

        if (loader == null) {
            if (listener != null) {
                listener.onError(new AdError2(1,
                        String.valueOf(-9998), "no or wrong ad config"),
                        buildErrorInfo(adRequest));
            }
            return;
        }

        loader.loadDrawVideoAd(context, adRequest, listener);
    }
}
