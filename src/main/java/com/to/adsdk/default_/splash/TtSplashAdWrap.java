package com.to.adsdk.default_.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.loader.TtAdLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * Wraps a TTSplashAd that the caller has already loaded. This class only binds listeners and
 * places the view, and it does no loading.
 */
public class TtSplashAdWrap extends SplashAdWrap {
    public static final String TAG = "TTSplashAdWrap";
    private TTSplashAd splashAd;
    private boolean downloadStarted;
    private BannerAdListener listener;

    public TtSplashAdWrap(AdRequest config, TTSplashAd splashAd, BannerAdListener listener) {
        super(config);
        this.splashAd = splashAd;
        this.listener = listener;
        // Listeners are attached once, at construction. show() relies on them being in place.
        bindListeners();
    }

    private AdDetail buildResult() {
        return TtAdLoader.createAdResult(getPosId(), getUnitId(), getSourceId());
    }

    private void bindListeners() {
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AppLog.i("ToSdk", TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AppLog.i("ToSdk", TAG, "onDownloadActive");
                // onDownloadActive repeats while a download runs. The flag limits its event to one
                // per wrapper.
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AppLog.i("ToSdk", TAG, "onDownloadFinished");
                reportEvent("9000000045");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AppLog.i("ToSdk", TAG, "onInstalled");
                reportEvent("9000000046");
            }
        });

        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AppLog.i("ToSdk", TAG, "loadSplashAd onAdClicked", type);
                if (listener != null) {
                    // Clicks go to onAdClose, show to onAdClick, and skip or time-over to
                    // onAdShow, matching the other splash wrappers.
                    listener.onAdClose(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                AppLog.i("ToSdk", TAG, "loadSplashAd onAdShow", type);
                if (listener != null) {
                    listener.onAdClick(buildResult());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdSkip() {
                AppLog.i("ToSdk", TAG, "loadSplashAd onAdSkip");
                if (listener != null) {
                    listener.onAdShow(buildResult());
                }
            }

            @Override
            public void onAdTimeOver() {
                AppLog.i("ToSdk", TAG, "loadSplashAd onAdTimeOver");
                if (listener != null) {
                    listener.onAdShow(buildResult());
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return splashAd != null;
    }

    /**
     * Every event is sent with type "10", source type "15" and this ad's ids. The argument is only
     * the event code.
     */
    private void reportEvent(String sendStrategy) {
        AdDotReporter.sendAdEvent(new AdConfig.Builder()
                .setAdTraceId(getAppId())
                .setEventId(sendStrategy)
                .setAdType("10")
                .setAdSource("15")
                .setAdSourceAdId(getUnitId())
                .setAdSceneId(getPosId())
                .setDefaultValue(getSourceId())
                .build());
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Settles on at most one error first, then either reports it or adds the view, so each
        // call has exactly one outcome.
        View view = null;
        AdError2 adError2 = null;
        if (isAvailable()) {
            view = splashAd.getSplashView();
            // -9994 covers both a null splash view and a null container.
            if (view == null || container == null) {
                adError2 = new AdError2(1, String.valueOf(-9994), "ad view is null");
            }
        } else {
            adError2 = new AdError2(1, String.valueOf(-9992), "ad not ready");
        }
        if (adError2 != null) {
            if (listener != null) {
                listener.onAdError(adError2, buildResult());
            }
        } else {
            // Clearing first leaves the splash view as the container's only child.
            container.removeAllViews();
            container.addView(view);
        }
    }
}
