/*
 * Routes each ad format to a per-format loader for ad platform "2", and builds the event and
 * detail records that those loaders report with. A lazily created singleton is the only instance,
 * so its cache inherited from BaseAdLoader is the only state kept across calls. Each load call
 * builds a new loader for the request and starts it right away. buildEvent fills an event record
 * from the request and an optional mediation AdEvent, and BaseAdLoader.reportEvent sends it.
 * loadDrawVideoAd has no loader of its own: it either hands the request to AdManager or fails the
 * listener.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.default_.splash.AtSplashAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.loader.at.BannerAdLoader;
import com.to.adsdk.loader.at.InterstitialAdLoader;
import com.to.adsdk.loader.anythink.AtNativeAdLoader;
import com.to.adsdk.loader.at.RewardVideoAdLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

import app.ad.topon.core.AdTracker;

public class AtAdLoader extends BaseAdLoader {

    public static final String TAG3 = "ATAdLoader";

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialization makes that happen once even when several threads call at the same time.
     */
    static final class SingletonHolder {
        static final AtAdLoader INSTANCE = new AtAdLoader();
    }

    public static AtAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Private, so getInstance is the only way to get a loader. It logs the mediation SDK info
     * once, at creation.
     */
    private AtAdLoader() {
        AppLog.d("ToSdk", TAG3, "ATAdLoader", AdTracker.getSdkInfo());
    }

    /**
     * Starts an event record tagged with platform "2" and with the slot as the ad type. Request
     * fields fill the trace id, platform unit id, scene and default value. AdEvent fields fill the
     * source, source unit id, extra and index, where the event type is cast to int. Either
     * argument may be null, and its fields are then left unset.
     */
    public AdConfig.Builder buildEvent(String eventId, String slot, AdRequest request, AdEvent atEvent) {
        AdConfig.Builder builder = new AdConfig.Builder()
                .setEventId(eventId).setAdPlatform("2").setAdType(slot);
        if (request != null) {
            builder.setAdTraceId(request.getAdId()).setAdPlatformAdId(request.getAdUnitId())
                    .setAdSceneId(request.getAdSceneName()).setDefaultValue(request.getPlacementId());
        }
        if (atEvent != null) {
            builder.setAdSource(String.valueOf(atEvent.getPlatform())).setAdSourceAdId(atEvent.getAdUnitId())
                    .setAdExtra(atEvent.getAdSceneName()).setAdIndex((int) atEvent.getEventType());
        }
        return builder;
    }

    /**
     * Sends one event with the caller's eventId, built from both the request and the AdEvent.
     */
    public void reportLoadFail(String eventId, String slot, AdRequest request, AdEvent atEvent) {
        reportEvent(buildEvent(eventId, slot, request, atEvent).build());
    }

    /**
     * Reports a failure under event id 9000000040 with no AdEvent. When an error is given, its
     * message text, not a numeric code, goes into the platform error code field.
     */
    public void reportLoadFailWithError(String slot, AdRequest request, AdError error) {
        AdConfig.Builder builder = buildEvent("9000000040", slot, request, null);
        if (error != null) {
            builder.setPlatformErrorCode(error.getErrorMsg());
        }
        reportEvent(builder.build());
    }

    /**
     * Reports the load time under event id 9000000039. The duration is passed through unchanged,
     * in whatever unit the caller measured it.
     */
    public void reportLoadDuration(String slot, AdRequest request, long duration) {
        reportEvent(buildEvent("9000000039", slot, request, null).setLoadingTime(duration).build());
    }

    /**
     * Builds the AdDetail given to listeners. The mediation source fields and the raw AdEvent are
     * attached only when atEvent is non-null.
     */
    public AdDetail buildAdInfo(String adTraceId, String adPlatformAdId, String adScene, AdEvent atEvent) {
        AdDetail.Builder builder = new AdDetail.Builder()
                .setAdPlatform("2")
                .setAdPlatformAdId(adPlatformAdId)
                .setAdTraceId(adTraceId).setAdScene(adScene);
        if (atEvent != null) {
            builder.setAdSource(String.valueOf(atEvent.getPlatform()))
                    .setAdSourceAdId(atEvent.getAdUnitId()).setAtAdInfo(atEvent);
        }
        return builder.build();
    }

    @Override
    public void loadInterstitialAd(Context context, AdRequest request,
                                   AdLoadListener adListener) {
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context, request, adListener);
        interstitialAdLoader.load();
    }

    @Override
    public void loadBannerAd(Context context, AdRequest request, AdLoadListener adListener) {
        BannerAdLoader bannerAdLoader = new BannerAdLoader(context, request, adListener);
        bannerAdLoader.load();
    }

    @Override
    public void loadNativeAd(Context context, AdRequest request, AdLoadListener adListener) {
        AtNativeAdLoader nativeAdLoader = new AtNativeAdLoader(context, request, adListener);
        nativeAdLoader.load();
    }

    /**
     * Splash requests are loaded here by the reward-video loader from the at package.
     */
    @Override
    public void loadSplashAd(Context context, AdRequest request, AdLoadListener adListener) {
        RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader(context, request, adListener);
        rewardVideoAdLoader.load();

    }

    @Override
    public void loadDrawVideoAd(Context context, AdRequest request,
                                DrawVideoListener adListener) {
        // The request must be non-null, because its fields are read with no check.
        String adTraceId = request.getAdId();
        String slotId = request.getAdUnitId();
        String scene = request.getAdSceneName();
        String plcmtId = request.getPlacementId();
        AppLog.d("ToSdk", TAG3, "loadDrawVideoAd", "no implementation", scene, slotId);
        // There is no draw-video load here. The request goes to AdManager.loadDrawVideo while
        // tryAdvance() allows, and otherwise onError gets CODE_NO_IMPLEMENTATION with no AdEvent.
        if (request.tryAdvance()) {
            AdManager.getInstance().loadDrawVideo(context, request, adListener);
        } else if (adListener != null) {
            // The placement id is passed where buildAdInfo expects the scene, so the listener sees
            // plcmtId in the scene field of the detail.
            adListener.onError(new AdError2(1, String.valueOf(CODE_NO_IMPLEMENTATION),
                    NO_IMPLEMENTATION_MSG), buildAdInfo(adTraceId, slotId, plcmtId,null));
        }
    }

    @Override
    public void showBannerAd(Activity context, AdRequest request,
                             ViewGroup container, BannerAdListener adListener) {
        // A null request is dropped with no callback to the listener.
        if (request == null) {
            return;
        }
        // Banner display goes through the splash wrapper, which is given the container and the
        // listener and then started.
        AtSplashAdWrap splashAdWrap = new AtSplashAdWrap(context, request, container, adListener);
        splashAdWrap.load();

    }

}
