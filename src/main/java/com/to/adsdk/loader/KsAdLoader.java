/*
 * Loads ads through KsAdSDK behind the BaseAdLoader interface, as one lazily created singleton.
 * Most entry points first call ensureSdkInited, which reads the SDK's private sInited flag by
 * reflection and initialises the SDK with the request's node name as app id when needed. They then
 * parse the ad unit id into a numeric code id and reject 0 with -9998. Interstitial, splash and
 * banner-show requests go to separate loader and wrapper classes, while draw video is loaded here.
 * Banner and native loading either hand the request back to AdManager through tryAdvance or fail
 * with -9995, and load start, success and failure are reported as AdConfig events.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.callback.DrawVideoListener;
import com.to.adsdk.default_.draw.KsDrawWrap;
import com.to.adsdk.default_.splash.KsSplashAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.instanceof_.loader.KsInterstitialAdLoader;
import com.to.adsdk.instanceof_.loader.KsRewardVideoAdLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import app.core.ActivityManager2;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdLoader extends BaseAdLoader {
	
	public static final String TAG = "KSAdLoader";
	
	/**
	 * Cache shared by the whole process: once ensureSdkInited sets it to true, later calls skip
	 * reflection and init entirely, and nothing here ever resets it.
	 */
	private static AtomicBoolean sdkInited = new AtomicBoolean(false);
	
	//确保SDK初始化完成
	private boolean ensureSdkInited(String nodeName) {
		
		// Returns true when the SDK can be used, either because the cache is already set or
		// because the SDK's own flag is set or an init call was made now.
		boolean currSdkInited = false;
		
		boolean baseSdkInited = sdkInited.get();
		if (baseSdkInited) {
			return true;
		}
		
		Class<?> ksAdSdkClass = null;
		Field sInitedField = null;
		AtomicBoolean sInited = null;
		try {
			// 通过反射读取快手SDK内部的初始化状态
			ksAdSdkClass = Class.forName("com.kwad.sdk.api.KsAdSDK");
			// KsAdSDK keeps sInited as a private static AtomicBoolean, so it is read with
			// get(null). If the class or field cannot be found, the catch below leaves the result
			// false and no init is attempted.
			sInitedField = ksAdSdkClass.getDeclaredField("sInited");
			sInitedField.setAccessible(true);
			sInited = (AtomicBoolean) sInitedField.get(null);
			currSdkInited = sInited.get();
			if (!currSdkInited) {
				// Init runs only when the SDK's flag is false. initKsSdk returns false for an
				// empty node name, which leaves the cache unset so that the next request tries
				// again.
				currSdkInited = initKsSdk(ActivityManager2.getApplication(), nodeName);
			}
			if (currSdkInited) {
				sdkInited.set(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return currSdkInited;
	}
	
	/**
	 * Initialises KsAdSDK with nodeName as the app id and notifications shown. A true result only
	 * means init was called; the SDK has not confirmed success.
	 */
	private boolean initKsSdk(Context context, String nodeName) {
		AppLog.d("ToSdk", TAG, "initKSSDK", nodeName);
		if (TextUtils.isEmpty(nodeName)) {
			return false;
		}
		SdkConfig sdkConfig = new SdkConfig.Builder().appId(nodeName).showNotification(true).build();
		KsAdSDK.init(context, sdkConfig);
		return true;
	}
	
	/**
	 * Holder idiom: class loading creates INSTANCE once, on the first getInstance call, without
	 * explicit locking.
	 */
	static final class KsAdLoaderHolder {
		static final KsAdLoader INSTANCE = new KsAdLoader();
	}
	
	public static KsAdLoader getInstance() {
		return KsAdLoaderHolder.INSTANCE;
	}
	
	/**
	 * The constructor is private, so getInstance is the only way to get the loader; it logs the
	 * SDK version when the instance is created.
	 */
	private KsAdLoader() {
		AppLog.d("ToSdk", TAG, TAG, KsAdSDK.getSDKVersion());
	}
	
	/**
	 * Turns the ad unit id into the numeric code id that KsScene and the wrappers need. Null or
	 * non-numeric text yields 0: "12345" gives 12345, while "abc" or null gives 0. Callers treat 0
	 * as bad config, so a literal "0" is rejected as well.
	 */
	public long parseAdCodeId(final String adUnitId) {
		long codeId = 0;
		try {
			codeId = Long.parseLong(adUnitId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return codeId;
	}
	
	/**
	 * Builds the AdDetail that error callbacks receive, tagged with this loader's fixed ad source
	 * value. The callers here pass the placement id as the third argument.
	 */
	public AdDetail createAdResult(final String requestId, final String adUnitId, final String adSceneName) {
		AdDetail adPriceInfo = new AdDetail.Builder()
				.setAdSource("28")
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
	 * A failure event is the base event plus the SDK's raw error code as a string, so -1 becomes
	 * "-1".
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
	 * Shared builder for all three report methods. With a null request only event id, ad type and
	 * source are set; otherwise the request's ad id, unit id, scene name and placement id are
	 * added.
	 */
	public AdConfig.Builder newReportEvent(final String eventCode, final String adType, AdRequest adRequest) {
		AdConfig.Builder builder = new AdConfig.Builder()
				.setEventId(eventCode)
				.setAdType(adType)
				.setAdSource("28");
		if (null != adRequest) {
			builder.setAdTraceId(adRequest.getAdId())
					.setAdSourceAdId(adRequest.getAdUnitId())
					.setAdSceneId(adRequest.getAdSceneName())
					.setDefaultValue(adRequest.getPlacementId());
		}
		return builder;
	}
	
	/**
	 * 加载Banner(没有)
	 */
	@Override
	public void loadBannerAd(Context activity, AdRequest adParams, AdLoadListener adListener) {
		final String requestId = adParams.getAdId();
		final String adSceneName = adParams.getAdSceneName();
		final String adUnitId = adParams.getAdUnitId();
		final String placementId = adParams.getPlacementId();
		AppLog.d("ToSdk", TAG, "loadBannerAd", "no implementation", adSceneName, adUnitId);
		// Banner is not supported here. When tryAdvance returns true the same request goes back to
		// AdManager.displayAd; otherwise the listener gets -9995.
		if (adParams.tryAdvance()) {
			AdManager.getInstance().displayAd(activity, adParams, adListener);
		} else if (null != adListener) {
			adListener.onAdError(new AdError2(
					1, String.valueOf(-9995), "method no implementation"),
					createAdResult(requestId, adUnitId, placementId));
		}
	}
	
	/**
	 * 加载插屏
	 */
	@Override
	public void loadInterstitialAd(Context activity, AdRequest adParams, AdLoadListener adListener) {
		// When the SDK cannot be initialised the method returns without calling the listener and
		// without reporting anything.
		if (!ensureSdkInited(adParams.getNodeName())) {
			AppLog.d("ToSdk", TAG, "KSSDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		final String requestId = adParams.getAdId();
		final String adUnitId = adParams.getAdUnitId();
		final String adSceneName = adParams.getAdSceneName();
		final String placementId = adParams.getPlacementId();
		
		// A missing, malformed or zero unit id ends the request with -9998, and tryAdvance is not
		// consulted.
		long codeId = parseAdCodeId(adUnitId);
		if (codeId == 0) {
			AppLog.e("ToSdk", TAG, "adCodeId error", adUnitId);
			if (null != adListener) {
				adListener.onAdError(new AdError2(
						1, String.valueOf(-9998), "no or wrong ad config"),
						createAdResult(requestId, adUnitId, placementId));
			}
			return;
		}
		
		// KsInterstitialAdLoader takes over loading, callbacks and reporting for this request.
		KsInterstitialAdLoader adLoader = new KsInterstitialAdLoader(activity, adParams, adListener);
		adLoader.load();
	}
	
	/**
	 * 加载信息流(没有)
	 */
	@Override
	public void loadNativeAd(Context activity, AdRequest adParams, AdLoadListener adListener) {
		final String requestId = adParams.getAdId();
		final String adUnitId = adParams.getAdUnitId();
		final String adSceneName = adParams.getAdSceneName();
		final String placementId = adParams.getPlacementId();
		AppLog.d("ToSdk", TAG, "loadNativeAd", "no implementation", adSceneName, adUnitId);
		// Same fallback pattern as loadBannerAd, but the request is routed to AdManager.loadAd.
		if (adParams.tryAdvance()) {
			AdManager.getInstance().loadAd(activity, adParams, adListener);
		} else if (null != adListener) {
			adListener.onAdError(new AdError2(
							1, String.valueOf(-9995), "method no implementation"),
					createAdResult(requestId, adUnitId, placementId));
		}
	}
	
	/**
	 * 加载激励视频
	 */
	@Override
	public void loadSplashAd(Context activity, final AdRequest adParams, AdLoadListener adListener) {
		if (!ensureSdkInited(adParams.getNodeName())) {
			AppLog.d("ToSdk", TAG, "KSSDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		final String requestId = adParams.getAdId();
		final String adUnitId = adParams.getAdUnitId();
		final String adSceneName = adParams.getAdSceneName();
		final String placementId = adParams.getPlacementId();
		
		long codeId = parseAdCodeId(adUnitId);
		if (codeId == 0) {
			AppLog.e("ToSdk", TAG, "adCodeId error", adUnitId);
			if (null != adListener) {
				adListener.onAdError(new AdError2(
						1, String.valueOf(-9998), "no or wrong ad config"),
						createAdResult(requestId, adUnitId, placementId));
			}
			return;
		}
		
		// This entry point loads a reward video through KsRewardVideoAdLoader.
		KsRewardVideoAdLoader adLoader = new KsRewardVideoAdLoader(activity, adParams, adListener);
		adLoader.load();
	}
	
	/**
	 * 展示开屏广告
	 */
	@Override
	public void showBannerAd(Activity activity, AdRequest adRequest, ViewGroup adContainer, BannerAdListener adListener) {
		if (!ensureSdkInited(adRequest.getNodeName())) {
			AppLog.d("ToSdk", TAG, "KSSDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		final String adUnitId = adRequest.getAdUnitId();
		final String placementId = adRequest.getPlacementId();
		final String requestId = adRequest.getAdId();
		long codeId = parseAdCodeId(adUnitId);
		if (codeId == 0) {
			AppLog.e("ToSdk", TAG, "adCodeId error", adUnitId);
			if (null != adListener) {
				adListener.onAdError(new AdError2(
						1, String.valueOf(-9998), "no or wrong ad config"),
						createAdResult(requestId, adUnitId, placementId));
			}
			return;
		}
		// The splash wrapper gets the parsed code id and loads into adContainer.
		KsSplashAdWrap adWrap = new KsSplashAdWrap(activity, adRequest, codeId, adListener);
		adWrap.loadAd(adContainer);
	}
	
	/**
	 * 加载Draw视频
	 */
	@Override
	public void loadDrawVideoAd(final Context context, final AdRequest request, final DrawVideoListener listener) {
		if (!ensureSdkInited(request.getNodeName())) {
			AppLog.d("ToSdk", TAG, "KSSDK\u672a\u521d\u59cb\u5316!!!");
			return;
		}
		final String adUnitId = request.getAdUnitId();
		final String placementId = request.getPlacementId();
		final String requestId = request.getAdId();
		final long codeId = parseAdCodeId(adUnitId);
		if (codeId == 0) {
			AppLog.e("ToSdk", TAG, "adCodeId error", adUnitId);
			if (null != listener) {
				listener.onError(new AdError2(
								1, String.valueOf(-9998), "no or wrong ad config"),
						createAdResult(requestId, adUnitId, placementId));
			}
			return;
		}
		AppLog.i("ToSdk", TAG, "\u5f00\u59cb\u52a0\u8f7d Draw\u89c6\u9891\u5e7f\u544a", adUnitId);
		// Requests exactly one draw ad for the parsed code id; only the first entry of the list is
		// used below.
		KsScene scene = new KsScene.Builder(codeId).adNum(1).build();
		// Start time for the success report: a callback arriving 850 ms later reports a duration
		// of 850.
		final long startTime = System.currentTimeMillis();
		KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
			
			@Override
			public void onError(int code, String message) {
				AppLog.i("ToSdk", TAG, "loadDrawAd", "onError", code, message, adUnitId);
				reportLoadError("15", request, code);
				// After the error is reported, tryAdvance decides between two paths. Either the
				// same request re-enters AdManager.loadDrawVideo, or the listener fails with the
				// SDK's code and message.
				if (request.tryAdvance()) {
					AdManager.getInstance().loadDrawVideo(context, request, listener);
				} else if (null != listener) {
					listener.onError(new AdError2(
							3, String.valueOf(code), message),
							createAdResult(requestId, adUnitId, placementId));
				}
			}
			
			@Override
			public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
				AppLog.i("ToSdk", TAG, "onDrawAdLoad", adUnitId);
				// A null or empty list counts as no ad. The listener gets -9996, and neither a
				// success report nor tryAdvance follows.
				KsDrawAd ad = (adList == null || adList.isEmpty()) ? null : adList.get(0);
				if (ad == null) {
					if (null != listener) {
						listener.onError(new AdError2(
								1, String.valueOf(-9996), "ad is empty"),
								createAdResult(requestId, adUnitId, placementId));
					}
					return;
				}
				long duration = System.currentTimeMillis() - startTime;
				reportLoadSuccess("15", request, duration);
				if (null != listener) {
					// The first ad is passed on wrapped in a KsDrawWrap together with the request.
					listener.onLoaded(new KsDrawWrap(ad, request));
				}
			}
		});
		// The start event is sent after loadDrawAd has been issued, from the calling thread.
		reportLoadEvent("9000000038", "15", request);
	}
}
