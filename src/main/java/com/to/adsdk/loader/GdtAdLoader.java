/*
 * Routes each ad format to a loader backed by the GDT SDK with source "8", and builds the event
 * and detail records that those loaders report with. A lazily created singleton serves every call.
 * Interstitial, native, splash and banner display first run initSdk with the request's node name
 * as the app id, and stop after logging if that fails. loadBannerAd and loadDrawVideoAd have no
 * GDT path: while tryAdvance returns true they pass the request on through AdManager, and
 * otherwise they fail the listener with CODE_NO_IMPLEMENTATION. Native loads choose express or
 * unified rendering from a JSON flag in the node description.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.default_.splash.GdtSplashAdWrap;
import com.to.adsdk.gdt.InterstitialAdLoader;
import com.to.adsdk.gdt.NativeExpressAdLoader;
import com.to.adsdk.gdt.NativeUnifiedAdLoader;
import com.to.adsdk.gdt.RewardVideoAdLoader;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import app.core.ActivityManager2;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAdLoader extends BaseAdLoader {

    private final static String TAG2 = "GDTAdLoader";

    /**
     * Holder idiom: JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    static final class SingletonHolder {
        static final GdtAdLoader INSTANCE = new GdtAdLoader();
    }

    public static GdtAdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private GdtAdLoader() {
        AppLog.d("ToSdk", TAG2, "GDTAdLoader", GDTAD.class.getCanonicalName());
    }

    /**
     * Calls GDTADManager.initWith on the application every time a load needs it. The boolean
     * result decides whether the load goes ahead.
     */
    private boolean initSdk(String appId) {
        AppLog.d("ToSdk", TAG2, "initSDK", "appId = ", appId);
        return GDTADManager.getInstance().initWith(ActivityManager2.getApplication(), appId);
    }

    /**
     * The request's unit id goes into the source ad id, and no platform is set. The source is
     * fixed to "8".
     */
    public AdConfig.Builder buildEvent(String eventId, String slot, AdRequest request) {
        AdConfig.Builder builder = new AdConfig.Builder()
                .setEventId(eventId).setAdType(slot).setAdSource("8");
        if (request != null) {
            builder.setAdTraceId(request.getAdId()).setAdSourceAdId(request.getAdUnitId())
                    .setAdSceneId(request.getAdSceneName()).setDefaultValue(request.getPlacementId());
        }
        return builder;
    }

    /**
     * Sends one event under the caller's eventId, using only the request's fields.
     */
    public void reportLoadRequest(String eventId, String slot, AdRequest request) {
        reportEvent(buildEvent(eventId, slot, request).build());
    }

    /**
     * Failure event 9000000040. The GDT error's numeric code is stored as a string in the source
     * error code field.
     */
    public void reportLoadFail(String slot, AdRequest request, AdError error) {
        AdConfig.Builder builder = buildEvent("9000000040", slot, request);
        if (error != null) {
            builder.setSourceErrorCode(String.valueOf(error.getErrorCode()));
        }
        reportEvent(builder.build());
    }

    public void reportLoadDuration(String slot, AdRequest request, long duration) {
        reportEvent(buildEvent("9000000039", slot, request).setLoadingTime(duration).build());
    }

    /**
     * Detail passed to listeners on the fallback failure paths. Platform fields stay unset.
     */
    public AdDetail buildAdInfo(String adTraceId, String adSourceAdId, String adScene) {
        return new AdDetail.Builder().setAdSource("8")
                .setAdTraceId(adTraceId).setAdSourceAdId(adSourceAdId).setAdScene(adScene).build();
    }

    @Override
    public void loadInterstitialAd(@NonNull Context context, @NonNull AdRequest request,
                                   AdLoadListener adListener) {
        // @NonNull is not enforced at runtime, so a null request is still checked and ignored
        // without any callback.
        if (request == null) {
            return;
        }
        // The node name serves as the GDT app id. If init fails, the listener never hears back.
        boolean initSdk = initSdk(request.getNodeName());
        if (!initSdk) {
            AppLog.d("ToSdk", TAG2, "GDTSDK未初始化!!!");
            return;
        }
        String adTraceId = request.getAdId();
        String slotId = request.getAdUnitId();
        String scene = request.getAdSceneName();
        String plcmtId = request.getPlacementId();
        AppLog.i("ToSdk", TAG2, "开始加载 插屏广告", request);
        // Interstitials need an Activity. Otherwise, when tryAdvance returns true, the request
        // goes to AdManager.preloadAd; if not, the listener gets CODE_NOT_ACTIVITY.
        if (!(context instanceof Activity)) {
            AppLog.e("ToSdk", TAG2, "context must be Activity", request);
            if (request.tryAdvance()) {
                AdManager.getInstance().preloadAd(context, request, adListener);
            } else if (adListener != null) {
                // The placement id fills the scene argument of buildAdInfo, as in the other
                // fallback paths.
                adListener.onAdError(new AdError2(1, String.valueOf(CODE_NOT_ACTIVITY),
                        NOT_ACTIVITY_MSG), buildAdInfo(adTraceId, slotId, plcmtId));
            }
            return;
        }
        new InterstitialAdLoader(context, request, adListener).load();
    }

    @Override
    public void loadBannerAd(Context context, AdRequest request, AdLoadListener adListener) {
        // The request must be non-null, because its fields are read before anything else.
        String adTraceId = request.getAdId();
        String slotId = request.getAdUnitId();
        String scene = request.getAdSceneName();
        String plcmtId = request.getPlacementId();
        AppLog.d("ToSdk", TAG2, "loadBannerAd", "no implementation");
        // GDT banners are not loaded here. When tryAdvance returns true the request goes to
        // AdManager.displayAd; otherwise the listener gets CODE_NO_IMPLEMENTATION.
        if (request.tryAdvance()) {
            AdManager.getInstance().displayAd(context, request, adListener);
        } else if (adListener != null) {
            adListener.onAdError(new AdError2(1, String.valueOf(CODE_NO_IMPLEMENTATION),
                    NO_IMPLEMENTATION_MSG), buildAdInfo(adTraceId, slotId, plcmtId));
        }
    }

    @Override
    public void loadNativeAd(Context context, AdRequest request,
                             AdLoadListener adListener) {
        if (request == null) {
            return;
        }
        boolean initSdk = initSdk(request.getNodeName());
        if (!initSdk) {
            AppLog.d("ToSdk", TAG2, "GDTSDK未初始化!!!");
            return;
        }
        // The node description may hold JSON such as {"isExpressAd":1}. Only the value 1 selects
        // express rendering. A missing key (optInt gives 0), any other value, an empty string or
        // text that fails to parse all leave isExpressAd false, which means unified rendering.
        String value = request.getNodeDesc();
        boolean isExpressAd = false;
        if (!TextUtils.isEmpty(value)) {
            JSONObject json = null;
            try {
                json = new JSONObject(value);
                isExpressAd = json.optInt("isExpressAd") == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isExpressAd) {
            new NativeExpressAdLoader(context, request, adListener).load();
        } else {
            new NativeUnifiedAdLoader(context, request, adListener).load();
        }
    }

    /**
     * Shows through the GDT splash wrapper into flAds, after the same init check as the loads.
     */
    @Override
    public void showBannerAd(Activity context, AdRequest request,
                             ViewGroup flAds, BannerAdListener adListener) {
        if (request == null) {
            return;
        }
        boolean initSdk = initSdk(request.getNodeName());
        if (!initSdk) {
            AppLog.d("ToSdk", TAG2, "GDTSDK未初始化!!!");
            return;
        }
        new GdtSplashAdWrap(context, request, flAds, adListener).load();
    }

    @Override
    public void loadDrawVideoAd(Context context, AdRequest request,
                                DrawVideoListener adListener) {
        String adTraceId = request.getAdId();
        String slotId = request.getAdUnitId();
        String scene = request.getAdSceneName();
        String plcmtId = request.getPlacementId();
        AppLog.d("ToSdk", TAG2, "loadDrawVideoAd", "no implementation", scene, slotId);
        // There is no draw-video load here. The request goes to AdManager.loadDrawVideo while
        // tryAdvance() allows, and otherwise onError gets CODE_NO_IMPLEMENTATION.
        if (request.tryAdvance()) {
            AdManager.getInstance().loadDrawVideo(context, request, adListener);
        } else if (adListener != null) {
            adListener.onError(new AdError2(1, String.valueOf(CODE_NO_IMPLEMENTATION),
                    NO_IMPLEMENTATION_MSG), buildAdInfo(adTraceId, slotId, plcmtId));
        }
    }

    @Override
    public void loadSplashAd(Context context, AdRequest request,
                             AdLoadListener adListener) {
        if (request == null) {
            return;
        }
        boolean initSdk = initSdk(request.getNodeName());
        if (!initSdk) {
            AppLog.d("ToSdk", TAG2, "GDTSDK未初始化!!!");
            return;
        }
        // Splash requests are served by the GDT reward-video loader.
        new RewardVideoAdLoader(context, request, adListener).load();
    }

}
