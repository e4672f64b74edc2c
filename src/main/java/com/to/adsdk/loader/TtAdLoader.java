/*
 * Loads ads through TTAdSdk behind the BaseAdLoader interface, as a lazily created singleton.
 * Every entry point except loadBannerAd returns silently on a null request and then calls
 * ensureSdkInited. That method initialises TTAdSdk with the node name as app id and the current
 * node id as app name whenever isInitSuccess is false. Interstitial and native loading pick one of
 * two loader classes from flags in the request's JSON node description, and reward video has its
 * own loader. Splash (showBannerAd) and draw video are loaded here, with callbacks that report
 * events, call the listener, and on SDK errors may hand the request back to AdManager through
 * tryAdvance.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.default_.draw.TtDrawWrap;
import com.to.adsdk.default_.splash.TtSplashAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.loader.tt.TtFullScreenVideoAdLoader;
import com.to.adsdk.loader.tt.TtInterstitialExpressAdLoader;
import com.to.adsdk.loader.tt.TtNativeExpressAdLoader;
import com.to.adsdk.loader.tt.TtNativeFeedAdLoader;
import com.to.adsdk.loader.tt.TtRewardVideoAdLoader;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import app.core.ActivityManager2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TtAdLoader extends BaseAdLoader {
	
	public static final String TAG = "TTAdLoader";
	
	/**
	 * Initialises TTAdSdk on the application from ActivityManager2. If either id is empty, nothing
	 * is called and the method returns false. A true result only means init was invoked.
	 */
	private boolean initTtSdk(String nodeName, String appName) {
		if (TextUtils.isEmpty(nodeName) || TextUtils.isEmpty(appName)) {
			return false;
		}
		AppLog.d("ToSdk", TAG, "initTTAdSdk start", nodeName, appName);
		TTAdConfig config = new TTAdConfig.Builder()
				.appId(nodeName)
				// 使用TextureView渲染视频
				.useTextureView(true)
				.appName(appName)
				.titleBarTheme(1)
				// 允许显示通知
				.allowShowNotify(true)
				// 允许锁屏时展示落地页
				.allowShowPageWhenScreenLock(true)
				// 调试模式跟随日志开关
				.debug(AppLog.isEnabled())
				// 允许直接下载的网络类型
				.directDownloadNetworkType(4, 5)
				.supportMultiProcess(false) // 不支持多进程
				.build();
		TTAdSdk.init(ActivityManager2.getApplication(), config);
		AppLog.d("ToSdk", TAG, "initTTAdSdk end");
		return true;
	}
	
	
	/**
	 * Holder idiom: class loading creates INSTANCE once, on the first getInstance call, without
	 * explicit locking.
	 */
	static final class TtAdLoaderHolder {
		static final TtAdLoader INSTANCE = new TtAdLoader();
	}
	
	
	public static TtAdLoader getInstance() {
		return TtAdLoaderHolder.INSTANCE;
	}
	
	/**
	 * The constructor is private, so getInstance is the only way in; it logs the SDK version
	 * through TTAdSdk.getAdManager().
	 */
	private TtAdLoader() {
		AppLog.d("ToSdk", TAG, "TTAdLoader", TTAdSdk.getAdManager().getSDKVersion());
	}
	
	
	/**
	 * Static AdDetail factory tagged with this loader's own ad source value. The callers here pass
	 * the placement id as the scene argument.
	 */
	public static AdDetail createAdResult(final String requestId, final String adUnitId, final String adSceneName) {
		AdDetail adPriceInfo = new AdDetail.Builder()
				.setAdSource("15")
				.setAdTraceId(requestId)
				.setAdSourceAdId(adUnitId)
				.setAdScene(adSceneName)
				.build();
		return adPriceInfo;
	}
	
	
	public void reportLoadEvent(final String eventCode, final String adType, AdRequest adRequest) {
		reportEvent(newReportEvent(eventCode, adType, adRequest).build());
	}
	
	/**
	 * A failure event is the base event plus the SDK's raw error code as a string; the timeout
	 * path passes -9999.
	 */
	public void reportLoadError(final String adType, AdRequest adRequest, int errorCode) {
		AdConfig.Builder builder = newReportEvent("9000000040", adType, adRequest);
		builder.setSourceErrorCode(String.valueOf(errorCode));
		reportEvent(builder.build());
	}
	
	
	/**
	 * duration is the number of milliseconds from issuing the load to the load callback.
	 */
	public void reportLoadSuccess(final String adType, AdRequest adRequest, long duration) {
		AdConfig.Builder builder = newReportEvent("9000000039", adType, adRequest);
		builder.setLoadingTime(duration);
		reportEvent(builder.build());
	}
	
	/**
	 * There is no local cache: every request asks TTAdSdk.isInitSuccess, and until that returns
	 * true each request calls initTtSdk again with its own ids.
	 */
	private boolean ensureSdkInited(String nodeName, String appName) {
		
		boolean currSdkInited = TTAdSdk.isInitSuccess();
		if (!currSdkInited) {
			currSdkInited = initTtSdk(nodeName, appName);
		}
		
		return currSdkInited;
	}
	
	
	/**
	 * Shared builder for the report methods. A null request leaves only event id, ad type and
	 * source set.
	 */
	public AdConfig.Builder newReportEvent(final String eventCode, final String adType, AdRequest adRequest) {
		AdConfig.Builder builder = new AdConfig.Builder()
				.setEventId(eventCode)
				.setAdType(adType)
				.setAdSource("15");
		if (null != adRequest) {
			builder.setAdTraceId(adRequest.getAdId())
					.setAdSourceAdId(adRequest.getAdUnitId())
					.setAdSceneId(adRequest.getAdSceneName())
					.setDefaultValue(adRequest.getPlacementId());
		}
		return builder;
	}
	
	
	/**
	 * 加载开屏
	 */
	@Override
	public void showBannerAd(@NonNull final Activity activity,
							 @NonNull final AdRequest adRequest,
							 final ViewGroup viewGroup,
							 final BannerAdListener listener) {
		// The @NonNull annotation is not enforced at runtime, so a null request is still checked
		// here.
		if (null == adRequest) {
			return;
		}
		// The current node id is used as the app name when initialising.
		if (!ensureSdkInited(adRequest.getNodeName(), adRequest.getCurrentNodeId())) {
			AppLog.d("ToSdk", TAG, "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		
		final String adUnitId = adRequest.getAdUnitId();
		final String adSceneName = adRequest.getPlacementId();
		final String requestId = adRequest.getAdId();
		// The accepted image size comes from getWeight() as width and getPriority() as height.
		final int imgWidth = adRequest.getWeight();
		final int imgHeight = adRequest.getPriority();
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		//创建TTAdNative对象
		TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adUnitId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(imgWidth, imgHeight)
				.build();
		
		AppLog.i("ToSdk", TAG, "\u5f00\u59cb\u52a0\u8f7d \u5f00\u5c4f\u5e7f\u544a", adUnitId);
		// onAdLoad fires before the load is issued, so the listener sees it even when the load
		// later fails.
		if (null != listener) {
			listener.onAdLoad(createAdResult(requestId, adUnitId, adSceneName));
		}
		final long startTime = System.currentTimeMillis();
		ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			@Override
			@MainThread
			public void onError(int code, String message) {
				AppLog.e("ToSdk", TAG, "loadSplashAd onAdError", code, message, adUnitId);
				// On an SDK error the failure is reported first. tryAdvance then either re-enters
				// AdManager.showAdInContainer with the same container and listener, or fails the
				// listener with the SDK code.
				reportLoadError("10", adRequest, code);
				if (adRequest.tryAdvance()) {
					AdManager.getInstance().showAdInContainer(activity, adRequest, viewGroup, listener);
				} else if (null != listener) {
					listener.onAdError(new AdError2(
									3, String.valueOf(code), message),
							createAdResult(requestId, adUnitId, adSceneName));
				}
			}
			
			@Override
			@MainThread
			public void onSplashAdLoad(TTSplashAd ad) {
				AppLog.i("ToSdk", TAG, "loadSplashAd onSplashAdLoad");
				if (null != listener) {
					// The listener gets the wrapped splash before the success report is sent.
					listener.onAdRender(new TtSplashAdWrap(adRequest, ad, listener), createAdResult(requestId, adUnitId, adSceneName));
				}
				long duration = System.currentTimeMillis() - startTime;
				reportLoadSuccess("10", adRequest, duration);
			}
			
			@Override
			@MainThread
			public void onTimeout() {
				// A timeout fails the listener with -9999 and reports the same code; tryAdvance is
				// not called.
				AppLog.e("ToSdk", TAG, "loadSplashAd onTimeout");
				if (null != listener) {
					listener.onAdError(new AdError2(1, String.valueOf(-9999), "time out"),
							createAdResult(requestId, adUnitId, adSceneName));
				}
				reportLoadError("10", adRequest, -9999);
			}
		}, 5000);
		// The start event is sent after loadSplashAd has been issued.
		reportLoadEvent("9000000038", "10", adRequest);
		
	}
	
	
	/**
	 * 加载Banner
	 */
	@Override
	public void loadBannerAd(Context activity, AdRequest adParams, AdLoadListener adListener) {
		final String requestId = adParams.getAdId();
		final String adSceneName = adParams.getAdSceneName();
		final String adUnitId = adParams.getAdUnitId();
		final String placementId = adParams.getPlacementId();
		AppLog.d("ToSdk", TAG, "loadBannerAd", "no implementation", adSceneName, adUnitId);
		// Banner is not loaded by this class. tryAdvance either passes the request to
		// AdManager.displayAd or the listener gets -9995.
		if (adParams.tryAdvance()) {
			AdManager.getInstance().displayAd(activity, adParams, adListener);
		} else if (null != adListener) {
			adListener.onAdError(new AdError2(
							1, String.valueOf(-9995), "method no implementation"),
					createAdResult(requestId, adUnitId, placementId));
		}
	}
	
	
	/**
	 * 加载插屏广告
	 */
	@Override
	public void loadInterstitialAd(Context context, AdRequest adRequest, AdLoadListener adListener) {
		if (null == adRequest) {
			return;
		}
		if (!ensureSdkInited(adRequest.getNodeName(), adRequest.getCurrentNodeId())) {
			AppLog.d("ToSdk", TAG, "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		// The node description is an optional JSON string. Empty or malformed text leaves
		// nodeDescJson null, which selects the default loader below.
		final String nodeDesc = adRequest.getNodeDesc();
		JSONObject nodeDescJson = null;
		if (!TextUtils.isEmpty(nodeDesc)) {
			try {
				nodeDescJson = new JSONObject(nodeDesc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		boolean fullScreen = false;
		if (null != nodeDescJson) {
			// optInt yields 0 for a missing or unconvertible key, so only the value 1 selects full
			// screen. {"isFullScreenVideo":1} loads TtFullScreenVideoAdLoader, while {} loads
			// TtInterstitialExpressAdLoader.
			fullScreen = 1 == nodeDescJson.optInt("isFullScreenVideo");
		}
		if (fullScreen) {
			TtFullScreenVideoAdLoader adLoader = new TtFullScreenVideoAdLoader(context, adRequest, adListener);
			adLoader.load();
		} else {
			TtInterstitialExpressAdLoader adLoader = new TtInterstitialExpressAdLoader(context, adRequest, adListener);
			adLoader.load();
		}
	}
	
	
	/**
	 * 加载自渲染或模板渲染信息流
	 */
	@Override
	public void loadNativeAd(Context activity, AdRequest adRequest, AdLoadListener adListener) {
		if (null == adRequest) {
			return;
		}
		if (!ensureSdkInited(adRequest.getNodeName(), adRequest.getCurrentNodeId())) {
			AppLog.d("ToSdk", TAG, "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		final String nodeDesc = adRequest.getNodeDesc();
		JSONObject nodeDescJson = null;
		if (!TextUtils.isEmpty(nodeDesc)) {
			try {
				nodeDescJson = new JSONObject(nodeDesc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		boolean isExpressAd = false;
		if (null != nodeDescJson) {
			// Same rule with isExpressAd: 1 selects TtNativeExpressAdLoader, and any other value
			// or a missing description selects TtNativeFeedAdLoader.
			isExpressAd = 1 == nodeDescJson.optInt("isExpressAd");
		}
		if (isExpressAd) {
			TtNativeExpressAdLoader adLoader = new TtNativeExpressAdLoader(activity, adRequest, adListener);
			adLoader.load();
		} else {
			TtNativeFeedAdLoader adLoader = new TtNativeFeedAdLoader(activity, adRequest, adListener);
			adLoader.load();
		}
	}


	/**
	 * 加载激励视频
	 */
	@Override
	public void loadSplashAd(Context context, AdRequest adRequest, AdLoadListener adListener) {
		if (null == adRequest) {
			return;
		}
		if (!ensureSdkInited(adRequest.getNodeName(), adRequest.getCurrentNodeId())) {
			AppLog.d("ToSdk", TAG, "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		// This entry point loads a reward video; TtRewardVideoAdLoader handles the unit id,
		// callbacks and reporting itself.
		TtRewardVideoAdLoader adLoader = new TtRewardVideoAdLoader(context, adRequest, adListener);
		adLoader.load();
	}

	
	/**
	 * 加载Draw视频
	 */
	@Override
	public void loadDrawVideoAd(final Context context, final AdRequest adRequest, final DrawVideoListener listener) {
		if (null == adRequest) {
			return;
		}
		if (!ensureSdkInited(adRequest.getNodeName(), adRequest.getCurrentNodeId())) {
			AppLog.d("ToSdk", TAG, "\u7a7f\u5c71\u7532SDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		final String adUnitId = adRequest.getAdUnitId();
		final String adSceneName = adRequest.getPlacementId();
		final String requestId = adRequest.getAdId();
		// The express view size is the screen width and height passed through
		// ScreenUtils.px2dpRound. Images are accepted at 640x320, and one ad is requested.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adUnitId)
				.setExpressViewAcceptedSize(ScreenUtils.px2dpRound(ScreenUtils.screenWidth),
						ScreenUtils.px2dpRound(ScreenUtils.screenHeight))
				.setImageAcceptedSize(640, 320)
				.setAdCount(1)
				.build();
		TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
		// The start time marks when the load is issued; a callback 1200 ms later reports a
		// duration of 1200.
		final long startTime = System.currentTimeMillis();
		ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			
			@Override
			public void onError(int code, String message) {
				AppLog.e("ToSdk", TAG, "loadDrawVideoAd onAdError", code, message, adUnitId);
				reportLoadError("15", adRequest, code);
				// After the error report, tryAdvance either re-enters AdManager.loadDrawVideo with
				// the same request or fails the listener with the SDK code and message.
				if (adRequest.tryAdvance()) {
					AdManager.getInstance().loadDrawVideo(context, adRequest, listener);
				} else if (null != listener) {
					listener.onError(new AdError2(
									3, String.valueOf(code), message),
							createAdResult(requestId, adUnitId, adSceneName));
				}
			}
			
			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
				// A null or empty list counts as no ad. The listener gets -9996, and neither a
				// success report nor tryAdvance follows.
				TTNativeExpressAd ad = (adList == null || adList.isEmpty()) ? null : adList.get(0);
				if (ad == null) {
					if (null != listener) {
						listener.onError(new AdError2(
										1, String.valueOf(-9996), "ad is empty"),
								createAdResult(requestId, adUnitId, adSceneName));
					}
					return;
				}
				long duration = System.currentTimeMillis() - startTime;
				reportLoadSuccess("15", adRequest, duration);
				if (null != listener) {
					// The first ad is passed on wrapped in a TtDrawWrap together with the request.
					listener.onLoaded(new TtDrawWrap(ad, adRequest));
				}
			}
		});
		// The start event is sent after loadExpressDrawFeedAd has been issued, from the calling
		// thread.
		reportLoadEvent("9000000038", "15", adRequest);
	}
	
}
