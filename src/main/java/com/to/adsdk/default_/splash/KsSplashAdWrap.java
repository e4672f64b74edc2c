package com.to.adsdk.default_.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.loader.KsAdLoader;
import com.to.base.common.AppLog;
import com.to.base.common.ToastUtil;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * Splash wrapper that loads through KsAdSDK and shows the ad as a support Fragment placed into the
 * caller's container. Nothing is displayed unless the host activity is a FragmentActivity.
 */
public class KsSplashAdWrap extends SplashAdWrap {
    private static final String TAG = "KSSplashAdWrap";
    private KsSplashScreenAd ksSplashAd;
    private Activity activity;
    private BannerAdListener listener;
    /**
     * Guards onAdShowStart so its event report and listener call happen at most once per wrapper,
     * even if the SDK repeats the callback.
     */
    private boolean showStarted;
    //开屏广告 id
    private long sceneId;

    public KsSplashAdWrap(Activity activity, final AdRequest config, long sceneId, BannerAdListener listener) {
        super(config);
        this.activity = activity;
        this.listener = listener;
        this.sceneId = sceneId;
    }

    private AdDetail buildResult() {
        return KsAdLoader.getInstance().createAdResult(getPosId(), getUnitId(), getSourceId());
    }

    @Override
    public boolean isAvailable() {
        // True only after a load stored a non-null ad and the SDK still reports it enabled. If
        // onSplashScreenAdLoad delivered null, this stays false and show() reports "ad not ready".
        if (ksSplashAd != null) {
            return ksSplashAd.isAdEnable();
        }
        return false;
    }

    /**
     * Starts an asynchronous load. The container is used only on the fallback path, where a failed
     * load passes the same request to the next source. onAdLoad fires at the end, before any SDK
     * result. It also fires when the load manager is missing, and then no later callback follows.
     */
    public void loadAd(final ViewGroup container) {
        KsScene scene = new KsScene.Builder(sceneId).build();
        if (KsAdSDK.getLoadManager() != null) {
            // Base for the load duration, e.g. a start at 1000 ms and a load callback at 1350 ms
            // reports 350.
            final long start = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String message) {
                    AppLog.e("ToSdk", TAG, "loadSplashAd onError", code, message, getUnitId());
                    KsAdLoader.getInstance().reportLoadError("10", config, code);
                    // While tryAdvance allows another source, the failure is handed on. Only the
                    // last failure in the chain reaches the listener.
                    if (config.tryAdvance()) {
                        AdManager.getInstance().showAdInContainer(activity, config, container, listener);
                    } else {
                        if (listener != null) {
                            listener.onAdError(new AdError2(3, String.valueOf(code), message), buildResult());
                        }
                    }
                }

                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                    AppLog.i("ToSdk", TAG, "loadSplashAd onSplashScreenAdLoad");
                    KsAdLoader.getInstance().reportLoadSuccess("10", config, System.currentTimeMillis() - start);
                    // The ad may be null. onAdRender is still called, but isAvailable then returns
                    // false.
                    ksSplashAd = ad;
                    if (listener != null) {
                        listener.onAdRender(KsSplashAdWrap.this, buildResult());
                    }
                }
            });
            KsAdLoader.getInstance().reportLoadEvent("9000000038", "10", config);
        } else {
            AppLog.e("ToSdk", TAG, "KsAdSDK.getLoadManager() is null");
        }
        if (listener != null) {
            listener.onAdLoad(buildResult());
        }
        AppLog.i("ToSdk", TAG, "开始加载 开屏广告", sceneId);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (isAvailable()) {
            KsSplashScreenAd.SplashScreenAdInteractionListener splashInteractionListener =
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            ToastUtil.show("广告点击");
                            AppLog.i("ToSdk", TAG, "loadSplashAd onAdClicked");
                            KsAdLoader.getInstance().reportLoadEvent("9000000042", "10", config);
                        }

                        @Override
                        public void onAdShowEnd() {
                            AppLog.i("ToSdk", TAG, "loadSplashAd onAdShowEnd");
                            if (listener != null) {
                                listener.onAdShow(buildResult());
                            }
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            AppLog.i("ToSdk", TAG, "loadSplashAd onAdShowError", code, message);

                            if (listener != null) {
                                listener.onAdError(new AdError2(3,
                                        String.valueOf(code), message), buildResult());
                            }
                        }

                        @Override
                        public void onAdShowStart() {
                            if (showStarted) {
                                return;
                            }
                            showStarted = true;
                            AppLog.i("ToSdk", TAG, "loadSplashAd onAdShowStart");
                            KsAdLoader.getInstance().reportLoadEvent("9000000041", "10", config);

                            if (listener != null) {
                                // Listener mapping kept across the splash wrappers: show start
                                // goes to onAdClick, end and skip go to onAdShow, and errors go to
                                // onAdError.
                                listener.onAdClick(buildResult());
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            AppLog.i("ToSdk", TAG, "loadSplashAd onSkippedAd");
                            if (listener != null) {
                                listener.onAdShow(buildResult());
                            }
                        }
                    };
            // The SDK renders the ad inside this fragment. Replacing into container.getId() needs
            // the container to carry an id in the activity's view tree. commitAllowingStateLoss
            // lets the commit run after state is saved, but the transaction may then be lost on
            // restore.
            Fragment fragment = ksSplashAd.getFragment(splashInteractionListener);
            if (activity instanceof FragmentActivity) {
                AppLog.i("ToSdk", TAG, "loadSplashAd replace fragment");
                FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                transaction.replace(container.getId(), fragment).commitAllowingStateLoss();
            } else {
                AppLog.e("ToSdk", TAG, "loadSplashAd activity is not extend FragmentActivity");
                if (listener != null) {
                    listener.onAdError(new AdError2(1,
                            String.valueOf(-9992), "activity is not FragmentActivity"), buildResult());
                }
            }
        } else {
            if (listener != null) {
                // -9992 is the "ad not ready" code shared by all splash wrappers.
                listener.onAdError(new AdError2(1,
                        String.valueOf(-9992), "ad not ready"), buildResult());
            }
        }
    }
}
