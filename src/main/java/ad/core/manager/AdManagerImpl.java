/*
 * Sends ad load requests from the app to the AdManager singleton and passes results back to caller
 * callbacks. Each public load or preload method builds an AdRequest from AdDisplayParams, with a
 * type code and a cacheable flag. Preload methods set the flag to true and pass no listener; load
 * methods set it to false. Loaded SDK objects are wrapped (RewardVideoAd, InterstitialAd,
 * NativeAdController, BannerView) before the caller's adapter gets them. Reward video requests can
 * be diverted through the interstitial path depending on remote config. The exit splash depends on
 * a server switch that init fetches into shared instance state.
 */
package ad.core.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.default_.draw.DrawListener;
import com.to.adsdk.default_.draw.DrawWrap;
import com.to.adsdk.default_.interstitial.InterstitialWrap;
import com.to.adsdk.default_.interstitial.PassThroughAdWrap;
import com.to.adsdk.default_.nativead.BaseNativeAdWrap;
import com.to.adsdk.rewardvideo.FallbackRewardVideoWrap;
import com.to.adsdk.rewardvideo.RewardAdWrap;
import com.to.adsdk.wrap.banner.ViewAdWrap;
import com.to.adsdk.loader.AdInfoFactory;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ThreadUtils;
import com.to.base.network2.AdsItem;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdSourceSelector;
import default_.ads.model.abstract_.RewardVideoAd;
import default_.ads.model.abstract_.RewardVideoAdapter;

import ad.listener.AdEventListener2;
import ad.nativead.NativeAdController;
import ad.nativead.NativeAdListener;
import ad.splash.ui.ExitCallback;
import ad.splash.ui.ExitSplashActivity;
import sdk.ads.model.event.ForwardingAdEventAdapter;
import sdk.ads.model.banner.BannerAdapter;
import sdk.ads.model.banner.BannerView;
import sdk.ads.model.interstitial.AdEventAdapter;
import sdk.ads.model.interstitial.InterstitialAd;

import app.util.AdConfigHelper;
import ads.config.RemoteConfig;
import ads.config.RewardVideoHookConfig;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManagerImpl {
    public static final String TAG="ToAdManagerImpl";

    /**
     * Maps a string key to a soft reference of a BannerView, so the garbage collector may clear
     * the view under memory pressure and a lookup can yield a cleared reference.
     */
    private Map<String, SoftReference<BannerView>> adCache = new HashMap<>();

    /**
     * Written only by fetchSwitchStatus's success callback and read only by showSplashAd. It
     * starts false, so the exit splash stays off until init has completed one successful fetch; a
     * failed request or bad JSON keeps the previous value.
     */
    private boolean serverEnabled=false;

    /**
     * Delegates straight to the shared AdConfigHelper; getAdSetting and getAdValue do the same
     * with the type 2 and type 3 lookups.
     */
    public String getAdInfo(String str) {

        return AdConfigHelper.getInstance().getConfigByType1(str);
    }

    /**
     * Preloads with cacheable true and a null adapter, so every result callback below is dropped
     * by its null check.
     */
    public void preloadRewardVideoAd(Context context, AdDisplayParams adDisplayParams) {
        AppLog.d("ToSdk",TAG,"preloadRewardVideoAd");
        if (adDisplayParams == null) {
            return;
        }
        loadRewardVideoAdInternal(context, adDisplayParams, true, null);
    }

    private void fetchSwitchStatus() {
        ServerApi.getExitAdConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int httpCode, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // optInt yields 0 for a missing key, so only a status of 1 turns the switch
                    // on; for example {"status":1} gives true and {} gives false.
                    serverEnabled = json.optInt("status") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch is ignored, so serverEnabled keeps whatever value it already had.
            @Override
            public void onFailure3(int httpCode, String errMsg) {

            }
        });
    }

    public void preloadNativeAd(Context context, AdDisplayParams adDisplayParams) {
        loadNativeAdInternal(context, adDisplayParams, true, null);
    }

    /**
     * Picks one of four routes in a fixed order: the isGuoshenAdEnabled shortcut, then a hook
     * scene id, then the AdConfigHelper fallback, and only then a real reward video request. The
     * rSee flag becomes the request's cacheable setting.
     */
    private void loadRewardVideoAdInternal(Context context, AdDisplayParams adDisplayParams,boolean rSee, RewardVideoAdapter rewardVideoAdapter) {
        if (adDisplayParams == null) {
            return;
        }
        String adId = adDisplayParams.getPlacementId();
        String desc=adDisplayParams.getDescription();
        // The params' placement id becomes the request's ad id and the description becomes the
        // request's placement id; the hook request below uses the same mapping.
        AdRequest mRequest = new AdRequest.Builder("14")
                .setAdId(adId)
                .setCacheable(rSee)
                .setPlacementId(desc)
                .build();

        boolean b = RemoteConfig.isGuoshenAdEnabled();
        // When the flag is on, the SDK is never contacted. The adapter at once gets a
        // RewardVideoAd around a FallbackRewardVideoWrap, with readyForShow false and an AdDetail
        // built locally from the ad id and description.
        if (b) {
            AppLog.d("ToSdk",TAG,"loadRewardVideoAdInternal","skipAd");
            if(rewardVideoAdapter!=null) {
                AdDetail adDetail = AdInfoFactory.createAdInfo(mRequest.getAdId(), desc);
                RewardVideoAd rewardVideoAd = new RewardVideoAd(new FallbackRewardVideoWrap(mRequest),rewardVideoAdapter);
                rewardVideoAdapter.onLoadResult(rewardVideoAd,adDetail,false);
            }
            return;
        }

        RewardVideoHookConfig videoHookConfig = RemoteConfig.getRewardVideoHook();
        if(videoHookConfig!=null){
            // A non-empty hook id replaces the ad id in an interstitial-type request, and the
            // original ad id is kept as the scene name. Shows from this route are counted in
            // loadRewardVideoCounted.
            String hookSitId = videoHookConfig.findHookSceneId(adId);
            if(!TextUtils.isEmpty(hookSitId)){
                AdRequest request = new AdRequest.Builder("13")
                        .setAdId(hookSitId)
                        .setCacheable(rSee)
                        .setPlacementId(desc)
                        .build();
                request.setAdSceneName(adId);
                loadRewardVideoCounted(context,request,rewardVideoAdapter);
                return;
            }
        }

        // 命中配置的id，走插屏兜底逻辑
        if(AdConfigHelper.getInstance().isConfigEnabled(adId)){
            // The interstitial load reuses the same params and cacheable flag;
            // ForwardingAdEventAdapter lets the reward adapter receive the interstitial's events.
            loadRewardVideoFallback(context, adDisplayParams,rSee, rewardVideoAdapter);
            return;
        }
        // Uses requestAd, while interstitials use preloadAd. The request-start event reaches the
        // adapter as onAdLoaded(adDetail) before any ad object exists; load errors go to
        // onShowError.
        AdManager.getInstance().requestAd(context, mRequest, new AdLoadListener<RewardAdWrap>() {
            @Override
            public void onAdRequest(AdDetail adDetail) {
                if(rewardVideoAdapter!=null){
                    rewardVideoAdapter.onAdLoaded(adDetail);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {
                AppLog.d("ToSdk",TAG,"onError",error);
                if(rewardVideoAdapter!=null){
                    rewardVideoAdapter.onShowError(error,adDetail);
                }
            }

            @Override
            public void onAdLoaded(RewardAdWrap rewardVideoWrap, AdDetail adDetail, boolean readyForShow) {
                AppLog.d("ToSdk",TAG,"onRewardVideoAdLoad",readyForShow);
                if(rewardVideoAdapter!=null) {
                    // The wrapper keeps the adapter, so later show events on this ad report to the
                    // same caller.
                    RewardVideoAd rewardVideoAd = new RewardVideoAd(rewardVideoWrap, rewardVideoAdapter);
                    rewardVideoAdapter.onLoadResult(rewardVideoAd,adDetail,readyForShow);
                }
            }

        });
    }

    public String getAdSetting(String str) {

        return AdConfigHelper.getInstance().getConfigByType2(str);
    }

    public void init() {
        // Must run before showSplashAd can ever open the exit splash, because serverEnabled only
        // changes when this asynchronous fetch succeeds.
        fetchSwitchStatus();
    }

    public void loadRewardVideoAd(Context context, AdDisplayParams adDisplayParams, RewardVideoAdapter rewardVideoAdapter) {
        AppLog.d("ToSdk",TAG,"loadRewardVideoAd");
        loadRewardVideoAdInternal(context, adDisplayParams, false, rewardVideoAdapter);
    }

    /**
     * 兜底逻辑
     * @param adDisplayParams
     * @param presee
     * @param rewardVideoAdapter
     */
    private void loadRewardVideoFallback(Context context, AdDisplayParams adDisplayParams, boolean presee, RewardVideoAdapter rewardVideoAdapter) {
        // The presee flag passes through unchanged as the interstitial request's cacheable
        // setting.
        loadInterstitialAdInternal(context,adDisplayParams,presee,new ForwardingAdEventAdapter(rewardVideoAdapter));
    }

    /**
     * 广告计数
     * @param context
     * @param adRequest
     * @param rewardVideoAdapter
     */
    private void loadRewardVideoCounted(Context context, AdRequest adRequest, RewardVideoAdapter rewardVideoAdapter) {
        requestInterstitialAd(context,adRequest,new ForwardingAdEventAdapter(rewardVideoAdapter){
            @Override
            public void onShow(AdDetail adDetail) {
                // The parent forwarding runs first, so the adapter hears of the show before the
                // counter is stored.
                super.onShow(adDetail);
                SharedPrefs preferenceSdk=SharedPrefs.getNamed("sp_name_common");
                // Read-modify-write on the shared preference, starting from 0 when the key is
                // absent; a stored 3 becomes 4 after one show. Overlapping shows could both read
                // the same value.
                int count =preferenceSdk.getIntOr("sp_key_reward_video_hook_count",0);
                count+=1;
                preferenceSdk.putInt2("sp_key_reward_video_hook_count",count);
            }
        });
    }

    public void loadInterstitialAd(Context context, AdDisplayParams adDisplayParams, AdEventAdapter adEventAdapter) {
        AppLog.d("ToSdk",TAG,"loadInterstitialAd");
        loadInterstitialAdInternal(context, adDisplayParams, false, adEventAdapter);
    }

    /**
     * Mirrors the reward video path with interstitial type "13". Parameter b is the cacheable
     * flag, and a null adapter makes the call a pure preload.
     */
    private void loadInterstitialAdInternal(Context context,AdDisplayParams adDisplayParams, boolean b,AdEventAdapter interstitialAdapter) {
        if (adDisplayParams == null) {
            return;
        }

        String desc=adDisplayParams.getDescription();
        AdRequest mRequest = new AdRequest.Builder("13")
                .setAdId(adDisplayParams.getPlacementId())
                .setCacheable(b)
                .setPlacementId(desc)
                .build();

        boolean enabled = RemoteConfig.isGuoshenAdEnabled();
        // The same remote shortcut as for reward video: a PassThroughAdWrap-backed InterstitialAd
        // is reported as loaded with readyForShow false, and nothing is requested.
        if (enabled) {
            AppLog.d("ToSdk",TAG,"loadInterstitialAd","skipAd");
            if(interstitialAdapter!=null) {
                AdDetail adDetail = AdInfoFactory.createAdInfo(mRequest.getAdId(), desc);
                InterstitialAd interstitialAd = new InterstitialAd(new PassThroughAdWrap(mRequest),interstitialAdapter);
                interstitialAdapter.onLoaded(interstitialAd,adDetail,false);
            }
            return;
        }

        requestInterstitialAd(context,mRequest,interstitialAdapter);
    }

    /**
     * Shared by plain interstitial loads, the reward video fallback and the counted hook route.
     * The SDK's request-start, error and loaded events are forwarded to the adapter's onHidden,
     * onStateChanged and onLoaded respectively.
     */
    private void requestInterstitialAd(Context context, AdRequest adRequest, AdEventAdapter adapter) {
        AdManager.getInstance().preloadAd(context, adRequest, new AdLoadListener<InterstitialWrap>() {
            @Override
            public void onAdRequest(AdDetail adDetail) {
                if(adapter!=null){
                    adapter.onHidden(adDetail);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {
                AppLog.d("ToSdk",TAG,"onError",error);
                if(adapter!=null){
                    adapter.onStateChanged(error, adDetail);
                }
            }

            @Override
            public void onAdLoaded(InterstitialWrap interstitialAdWrap, AdDetail adDetail, boolean readyForShow) {
                AppLog.d("ToSdk",TAG,"onInterstitialAdLoaded",readyForShow);
                if(adapter!=null) {
                    InterstitialAd interstitialAd = new InterstitialAd(interstitialAdWrap, adapter);
                    adapter.onLoaded(interstitialAd, adDetail, readyForShow);
                }
            }

        });
    }

    public String getAdValue(String str) {

        return AdConfigHelper.getInstance().getConfigByType3(str);
    }

    public void loadNativeAd(Context context, AdDisplayParams adDisplayParams, NativeAdListener listener) {
        loadNativeAdInternal(context, adDisplayParams, false, listener);
    }

    /**
     * Native request built with type "11". The display params' height, target, color, gravity and
     * width are carried into the builder's sort index, platform config, show timeout, weight and
     * priority fields as written here.
     */
    public void loadNativeAdInternal(Context context, AdDisplayParams adDisplayParams,boolean b ,NativeAdListener listener
    ) {
        if (adDisplayParams == null) {
            return;
        }
        String id =adDisplayParams.getPlacementId();
        AdRequest request=new AdRequest.Builder("11")
                .setAdId(id)
                .setPlacementId(adDisplayParams.getDescription())
                .setCacheable(b)
                .setSortIndex(adDisplayParams.getHeight())
                .setPlatformConfig(adDisplayParams.getTarget())
                .setShowTimeout(adDisplayParams.getColor())
                .setWeight(adDisplayParams.getGravity())
                .setPriority(adDisplayParams.getWidth())
                .build();
        AdManager.getInstance().loadAd(context, request, new AdLoadListener<BaseNativeAdWrap>() {
            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {
                // The log includes the placement id so failures can be matched to the calling
                // slot.
                AppLog.d("ToSdk",TAG,"loadNativeAd","onError",error.toString(),id);
                if(listener!=null){
                    listener.onAdError(error);
                }
            }

            @Override
            public void onAdLoaded(BaseNativeAdWrap adWrap, AdDetail adDetail, boolean someCached) {
                AppLog.d("ToSdk",TAG,"loadNativeAd",id);
                if(listener!=null) {
                    NativeAdController nativeAdController = new NativeAdController(adWrap, listener);
                    listener.onAdLoaded(nativeAdController, adDetail, someCached);
                }
            }

            // The request-start event is not passed to native listeners.
            @Override
            public void onAdRequest(AdDetail adDetail) {

            }
        });
    }

    public void preloadInterstitialAd(Context context, AdDisplayParams adDisplayParams) {
        AppLog.d("ToSdk",TAG,"preloadRewardVideoAd");
        if (adDisplayParams == null) {
            return;
        }
        loadInterstitialAdInternal(context, adDisplayParams, true, null);

    }

    /**
     * Converts each non-null AdsItem into an AdSourceSelector and keeps the config order. A null
     * config list or null entries yield an empty list or are skipped, so callers never receive
     * null.
     */
    public List<AdSourceSelector> getAdConfigList(String str){
        List<AdSourceSelector> list=new ArrayList<>();
        LinkedList<AdsItem> itemLinkedList = AdConfigHelper.getInstance().loadAdConfigList(str);
        if(itemLinkedList!=null){
            for(AdsItem item:itemLinkedList){
                 if(item!=null){
                    list.add(new AdSourceSelector(item));
                 }
            }
        }
        return list;
    }

    private void renderDrawVideoAdOnUiThread(final Context context, final DrawWrap drawWrap, final AdEventListener2 adEventListener) {
        // renderView must run on the main thread; SDK load callbacks may arrive on another thread.
        boolean mainThread = ThreadUtils.isMainThread();
        AppLog.d("ToSdk",TAG,"renderDrawVideoAdViewOnUIThread",mainThread);
        if (mainThread) {
            renderDrawVideoAdView(context, drawWrap, adEventListener);
        } else {
            // Off the main thread, rendering is posted to the main looper, so it runs later and
            // this method returns before the view exists.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    renderDrawVideoAdView(context, drawWrap, adEventListener);
                }
            });
        }
    }

    public void preloadFeedAd(Context context, AdDisplayParams adDisplayParams) {
        loadFeedAdInternal(context,adDisplayParams,true,null);
    }

    public void loadFeedAd(Context context, AdDisplayParams adDisplayParams, BannerAdapter bannerAdapter) {
        loadFeedAdInternal(context, adDisplayParams, false,bannerAdapter);
    }

    /**
     * Feed or banner request with type "12", carrying the gravity and width into weight and
     * priority. displayAd is used here, and the BannerView also keeps the request.
     */
    public void loadFeedAdInternal(Context context, AdDisplayParams adDisplayParams, boolean b,BannerAdapter banner) {
        if (adDisplayParams == null) {
            return;
        }
        String id =adDisplayParams.getPlacementId();
        AdRequest request=new AdRequest.Builder("12")
                .setAdId(id)
                .setPlacementId(adDisplayParams.getDescription())
                .setCacheable(b)
                .setWeight(adDisplayParams.getGravity())
                .setPriority(adDisplayParams.getWidth())
                .build();
        AdManager.getInstance().displayAd(context, request, new AdLoadListener<ViewAdWrap>() {
            @Override
            public void onAdRequest(AdDetail adDetail) {

            }

            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {
                if(banner!=null){
                    banner.onError(error, adDetail);
                }
            }

            @Override
            public void onAdLoaded(ViewAdWrap bannerAdWrap, AdDetail adDetail, boolean readyForShow) {
                if(banner!=null) {
                    // The wrapper holds the original request alongside the SDK wrap and the
                    // caller's adapter.
                    BannerView bannerView = new BannerView(request,bannerAdWrap, banner);
                    banner.onLoaded(bannerView, adDetail, readyForShow);
                }
            }

        });
    }

    public void showSplashAd(Activity activity,ExitCallback exitCallback){
        // Requires both the server switch and a live network. Otherwise the callback's onExit runs
        // at once, so the caller can finish exiting without a splash.
        if(serverEnabled&&MachineUtils.isNetworkConnected(activity)){
            ExitSplashActivity.start(activity,exitCallback);
        }else{
            AppLog.d("ToSdk",TAG,"退出应该闪屏广告开关为关!");
            // Only this branch checks for a null callback; the start branch passes exitCallback to
            // the activity as given.
            if(exitCallback!=null){
                exitCallback.onExit();
            }
        }
    }

    /**
     * Draw video request with type "15". It has no cacheable flag and no remote shortcut. A
     * successful load is not reported directly: the listener first hears of it through
     * onViewRendered after rendering.
     */
    public void loadDrawVideoAd(final Context context, AdDisplayParams adDisplayParams, final AdEventListener2 adEventListener) {
        if (adDisplayParams == null) {
            return;
        }
        final String placementId = adDisplayParams.getPlacementId();
        AdRequest mRequest = new AdRequest.Builder("15")
                .setAdId(placementId)
                .setPlacementId(adDisplayParams.getDescription())
                .build();
        AdManager.getInstance().loadDrawVideo(context, mRequest, new DrawVideoListener() {
            @Override
            public void onError(AdError2 error, AdDetail adDetail) {
                AppLog.d("ToSdk",TAG,"loadDrawVideoAd","toAdError",placementId);
                if (adEventListener != null) {
                    adEventListener.onAdError(error);
                }
            }

            @Override
            public void onLoaded(DrawWrap drawWrap) {
                AppLog.d("ToSdk",TAG,"loadDrawVideoAd","onDrawVideoAdLoad",placementId);
                renderDrawVideoAdOnUiThread(context, drawWrap, adEventListener);
            }
        });
    }

    private void renderDrawVideoAdView(Context context, final DrawWrap drawVideoWrap, final AdEventListener2 adEventListener) {
        // Rendering outcomes go to the listener: clicks to onAdClicked, success to onViewRendered
        // with the rendered view, and failure to onAdError, the same callback used for load
        // errors.
        drawVideoWrap.renderView(context, new DrawListener() {
            @Override
            public void onClick(View view) {
                if (adEventListener != null) {
                    adEventListener.onAdClicked(view);
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                if (adEventListener != null) {
                    adEventListener.onViewRendered(view);
                }
            }

            @Override
            public void onRenderFail(AdError2 error) {
                if (adEventListener != null) {
                    adEventListener.onAdError(error);
                }
            }
        });
    }
}
