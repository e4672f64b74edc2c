package com.to.adsdk.default_.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.AppLog;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * Splash wrapper over SplashAD. The ad object is built in the constructor, so every callback keeps
 * the activity, request and container given here, and the no-fill fallback reuses them.
 */
public class GdtSplashAdWrap extends SplashAdWrap {
    private static final String TAG = "GDTSplashAdWrap";
    private SplashAD splashAd;
    private BannerAdListener listener;

    public GdtSplashAdWrap(final Activity activity, final AdRequest adRequest, final ViewGroup container, BannerAdListener listener) {
        super(adRequest);
        this.listener = listener;
        // Taken at construction, not in load(), so the reported duration includes any delay before
        // load() is called.
        final long start = System.currentTimeMillis();
        splashAd = new SplashAD(activity, getUnitId(), new SplashADListener() {
            @Override
            public void onADClicked() {
                AppLog.d("ToSdk", TAG, "onADClicked");
                if (listener != null) {
                    // Clicks go to onAdClose, dismissal to onAdShow and presentation to onAdClick,
                    // the same mapping the other splash wrappers use.
                    listener.onAdClose(buildResult());
                }
                GdtAdLoader.getInstance().reportLoadRequest("9000000042", "10", adRequest);
            }

            @Override
            public void onADDismissed() {
                AppLog.d("ToSdk", TAG, "onADDismissed");
                if (listener != null) {
                    listener.onAdShow(buildResult());
                }
            }

            @Override
            public void onADExposure() {
                AppLog.d("ToSdk", TAG, "onADExposure");
            }

            @Override
            public void onADPresent() {
                AppLog.d("ToSdk", TAG, "onADPresent");
                if (listener != null) {
                    listener.onAdClick(buildResult());
                }
                GdtAdLoader.getInstance().reportLoadRequest("9000000041", "10", adRequest);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                AppLog.d("ToSdk", TAG, "onADTick", millisUntilFinished);
            }

            @Override
            public void onNoAD(final AdError error) {
                AppLog.d("ToSdk", TAG, "onNoAD", error.getErrorCode(), error.getErrorMsg());
                GdtAdLoader.getInstance().reportLoadFail("10", adRequest, error);
                // While another source remains, the request moves on and the listener hears
                // nothing. Only the final failure is reported.
                if (adRequest.tryAdvance()) {
                    AdManager.getInstance().showAdInContainer(activity, adRequest, container, listener);
                } else {
                    if (listener != null && error != null) {
                        listener.onAdError(new AdError2(3, String.valueOf(error.getErrorCode()),
                                error.getErrorMsg()), buildResult());
                    }
                }
            }

            @Override
            public void onADLoaded(long expire) {
                AppLog.d("ToSdk", TAG, "onADLoaded", expire);
                if (listener != null) {
                    listener.onAdRender(GdtSplashAdWrap.this, buildResult());
                }

                GdtAdLoader.getInstance().reportLoadDuration("10", adRequest, System.currentTimeMillis() - start);
            }
        });
    }

    private AdDetail buildResult() {
        return GdtAdLoader.getInstance().buildAdInfo(getPosId(), getUnitId(), getSourceId());
    }

    public void load() {
        AppLog.i("ToSdk", TAG, "开始加载 开屏广告", getSourceId(), getUnitId());
        // fetchAdOnly loads without displaying. Display happens later in show() through showAd.
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onAdLoad(buildResult());
        }
        GdtAdLoader.getInstance().reportLoadRequest("9000000038", "10", config);
    }

    @Override
    public boolean isAvailable() {
        // True as soon as the constructor has run, even before anything has loaded. Load state is
        // not checked here.
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A null or finishing activity is ignored without notifying the listener.
        if (activity == null || activity.isFinishing()) return;
        if (isAvailable()) {
            splashAd.showAd(container);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992),
                        "ad not ready"), buildResult());
            }
        }
    }
}
