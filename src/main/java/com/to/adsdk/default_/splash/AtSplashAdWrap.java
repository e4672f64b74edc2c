package com.to.adsdk.default_.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.AppLog;

import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import adcore.mediation.splash.api.AtSplashAd;
import adcore.mediation.splash.api.AtSplashListener;

import ad.capture.AdStatusHelper;

import default_.ads.model.AdDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AtSplashAdWrap extends SplashAdWrap {
    private static final String TAG = "ATSplashAdWrap";
    private AtSplashAd atSplashAd;
    /**
     * Set in show() just before the ad is displayed, and null until then.
     */
    private ViewGroup container;
    private BannerAdListener listener;

    public AtSplashAdWrap(final Activity activity, final AdRequest adRequest, ViewGroup container,
                             BannerAdListener listener) {
        super(adRequest);
        // The node description is optional JSON. If it is empty or malformed, or lacks the key,
        // the timeout stays 0. For example, {"fetchAdTimeout":3000} gives 3000.
        String strategyInfo = adRequest.getNodeDesc();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(strategyInfo)){
            try {
                jsonObject = new JSONObject(strategyInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int fetchAdTimeout = 0;
        if (jsonObject != null) {
            fetchAdTimeout = jsonObject.optInt("fetchAdTimeout");
        }
        AppLog.i("ToSdk", TAG, "fetchAdTimeout", fetchAdTimeout);

        this.listener = listener;
        final long start = System.currentTimeMillis();
        // The callbacks reach the listener through AtSplashAdWrap.this.listener because a
        // constructor parameter has the same name. Both refer to the same object.
        atSplashAd = new AtSplashAd(activity, getUnitId(), null, new AtSplashListener() {
            @Override
            public void onNoAdError(AdError adError) {
                AppLog.i("ToSdk", TAG, "onNoAdError", adError);
                AtAdLoader.getInstance().reportLoadFailWithError("10", adRequest, adError);
                if (adRequest.tryAdvance()) {
                    AdManager.getInstance().showAdInContainer(activity, adRequest, container, listener);
                } else {
                    if (AtSplashAdWrap.this.listener != null && adError != null) {
                        AtSplashAdWrap.this.listener.onAdError(new AdError2(adError), buildResult(null));
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                AppLog.i("ToSdk", TAG, "onAdLoaded");
                AtAdLoader.getInstance().reportLoadDuration("10", config, System.currentTimeMillis() - start);
                // A load callback can still leave the ad not ready. That case is handled like a
                // failure: move to the next source if one remains, otherwise report -9992.
                if (!isAvailable()) {
                    if (config.tryAdvance()) {
                        AdManager.getInstance().showAdInContainer(activity, config, container, AtSplashAdWrap.this.listener);
                    } else if (AtSplashAdWrap.this.listener != null) {
                        AtSplashAdWrap.this.listener.onAdError(new AdError2(1, String.valueOf(-9992),
                                "ad not ready"), buildResult(null));
                    }
                } else if(AtSplashAdWrap.this.listener != null){
                    AtSplashAdWrap.this.listener.onAdRender(AtSplashAdWrap.this, buildResult(null));
                }
            }

            @Override
            public void onAdShow(AdEvent adEvent) {
                // Built from the event, so the result describes the ad actually shown. Load
                // callbacks pass a null event instead.
                AdDetail result = buildResult(adEvent);
                AppLog.i("ToSdk", TAG, "onAdShow");

                if (AtSplashAdWrap.this.listener != null) {
                    AtSplashAdWrap.this.listener.onAdClick(result);
                }
                AtAdLoader.getInstance().reportLoadFail("9000000041", "10", adRequest, adEvent);
                AdStatusHelper str =null;
                // Records splash render info for the shown ad and its container.
                str.captureSplashInfo(getPosId(), result, AtSplashAdWrap.this.container);
            }

            @Override
            public void onAdDismiss(AdEvent adEvent) {
                AppLog.i("ToSdk", TAG, "onAdDismiss");
                if (AtSplashAdWrap.this.listener != null) {
                    AtSplashAdWrap.this.listener.onAdShow(buildResult(adEvent));
                }
            }

            @Override
            public void onAdClick(AdEvent adEvent) {
                AppLog.i("ToSdk", TAG, "onAdClick");
                if (AtSplashAdWrap.this.listener != null) {
                    AtSplashAdWrap.this.listener.onAdClose(buildResult(adEvent));
                }
                AtAdLoader.getInstance().reportLoadFail("9000000042", "10", adRequest, adEvent);
            }
        }, fetchAdTimeout);
    }

    /**
     * Result without event data, used when show() fails before any ad event exists.
     */
    private AdDetail buildDefaultResult() {
        return AtAdLoader.getInstance().buildAdInfo(getPosId(), getUnitId(), getSourceId(), null);
    }

    public void load(){
        Map<String, Object> localData = new HashMap<>();
        // Only positive values are passed. A value of 0 or below leaves its key out of the extras.
        if (config.getWeight() > 0) {
            localData.put("key_width", config.getWeight());
        }
        if (config.getPriority() > 0) {
            localData.put("key_height", config.getPriority());
        }
        atSplashAd.setLocalExtra(localData);
        atSplashAd.loadAd();
        AtAdLoader.getInstance().reportLoadFail("9000000038", "10", config, null);
    }

    @Override
    public boolean isAvailable() {
        // Asks the SDK directly, so unlike the Gdt and Tt wrappers this reflects the real load
        // state.
        return atSplashAd.isReady();
    }

    @Override
    public void show(final Activity activity, final ViewGroup container) {
        // A null or finishing activity returns without any listener call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isAvailable()) {
            this.container = container;
            atSplashAd.show(activity, container);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992),
                        "ad not ready"), buildDefaultResult());
            }
        }
    }

    private AdDetail buildResult(AdEvent event) {
        return AtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId(), event);
    }
}
