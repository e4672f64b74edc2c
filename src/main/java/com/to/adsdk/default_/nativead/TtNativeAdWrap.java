/*
 * Wraps a TTNativeExpressAd: render() binds interaction listeners, plus download listeners when
 * the interaction type is 4, and asks the ad to render; the SDK's onRenderSuccess then caches the
 * view and hands it to the NativeAdListener. Later render() calls reuse the cached view instead of
 * rendering again. Clicks, shows and download milestones are reported as numbered events through
 * AdDotReporter, built from the ids the base wrapper provides.
 */
package com.to.adsdk.default_.nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import app.core.ActivityManager2;
import default_.ads.model.AdError2;

public class TtNativeAdWrap extends BaseNativeAdWrap {
    public static final String TAG = "TTNativeAdWrap";
    //渲染后的view
    private View adView;

    private TTNativeExpressAd expressAd;
    /**
     * Latest listener passed to render(); the SDK callbacks read this field, so a later render()
     * call redirects callbacks that were bound earlier.
     */
    private NativeAdListener renderListener;
    /**
     * Keeps the download-start event to at most one report per wrapper, even if onDownloadActive
     * is called many times.
     */
    private boolean downloadStarted;

    public TtNativeAdWrap(AdRequest adHolder, TTNativeExpressAd expressAd) {
        super(adHolder);
        this.expressAd = expressAd;
    }

    /**
     * pause and resume take no action for express ads.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        if (expressAd != null) expressAd.destroy();
    }

    /**
     * Returns -1 when there is no express ad, otherwise the SDK's image mode.
     */
    public int getImageMode() {
        return expressAd == null ? -1 : expressAd.getImageMode();
    }

    /**
     * The first call binds listeners and starts the SDK render, whose result arrives in
     * onRenderSuccess or onRenderFail; once adView is cached, later calls report success at once
     * with the cached view. A call made before that callback has arrived binds the listeners and
     * calls render() again.
     */
    @Override
    public void render(Context context, NativeAdListener renderListener) {
        this.renderListener = renderListener;
        if (adView == null) {
            bindListeners(expressAd);
            expressAd.render();
        } else if (renderListener != null) {
            renderListener.onRenderSuccess(adView, position);
        }
    }

    private void bindListeners(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AppLog.i("ToSdk", TAG, "onAdClicked");
                if (renderListener != null) {
                    renderListener.onAdClicked(view);
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                AppLog.i("ToSdk", TAG, "onAdShow");
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AppLog.i("ToSdk", TAG, "onRenderFail", msg, code);
                if (renderListener != null) {
                    renderListener.onRenderFail(new AdError2(3, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AppLog.i("ToSdk", TAG, "onRenderSuccess", width, height);
                adView = view;
                adView.setBackgroundColor(ActivityManager2.getApplication().getResources().getColor(android.R.color.white));
                if (renderListener != null) {
                    renderListener.onRenderSuccess(view, position);
                }
            }
        });
        // 仅下载类广告监听下载状态
        if (nativeExpressAd.getInteractionType() != 4) {
            return;
        }
        final TTNativeExpressAd ad = nativeExpressAd;

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AppLog.i("ToSdk", TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AppLog.i("ToSdk", TAG, "onDownloadActive");
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AppLog.i("ToSdk", TAG, "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AppLog.i("ToSdk", TAG, "onDownloadFailed");
            }

            // Finish and install report their own event ids on every call, with no once-only flag
            // like the start event.
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                reportEvent("9000000045");
                AppLog.i("ToSdk", TAG, "onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent("9000000046");
                AppLog.i("ToSdk", TAG, "onInstalled");
            }
        });
    }

    /**
     * renderType is the event id; trace id, unit, scene and source come from the base wrapper's
     * getters, with fixed ad type "11" and ad source "15".
     */
    private void reportEvent(String renderType) {
        AdConfig uploadConfig = new AdConfig.Builder().setAdTraceId(getAppId()).setEventId(renderType).setAdType("11").setAdSource("15").setAdSourceAdId(getUnitId()).setAdSceneId(getPosId()).setDefaultValue(getSourceId()).build();
        AdDotReporter.sendAdEvent(uploadConfig);
    }
}
