/*
 * Holds the app's feature and ad switches in one static AppConfig, filled from a named SharedPrefs
 * store and refreshed from the server. init must run first: it opens the store and copies every
 * saved value into config. requestConfig fetches JSON, commits each field to preferences, rebuilds
 * config from those preferences, then calls back, handles the channel match and broadcasts the
 * load. SuperGuideHolder, HookConfig and InstallConfig also receive fresh state on each rebuild.
 */
package ads.config;

import android.content.Intent;
import android.os.Handler;

import app.core.ActivityManager2;
import app.util.AdConfigHelper;

import com.to.base.common.AppLog;
import com.to.base.common.CryptoUtil;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.ServerStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类封装了所有广告开关相关的配置字段
 */
public class RemoteConfig {
	/**
	 * onSuccess receives the shared config after it has been rebuilt. onFailure fires both for
	 * network errors and for responses that fail JSON parsing.
	 */
	public interface ConfigCallback {
		void onSuccess(AppConfig appConfig);

		void onFailure();
	}

	/**
	 * This one object is kept for the process lifetime; each reload reassigns its fields instead
	 * of replacing it, so a reference a caller already holds sees new values.
	 */
	public static AppConfig config = new AppConfig();

	/**
	 * Action of the broadcast sent after each successful server load. Receivers find the
	 * silent-audio switch under the extra named by extraPlaySilentAudioKey.
	 */
	public static String actionConfigLoaded = "action_load_config_success";
	public static String extraPlaySilentAudioKey = "extra_switch_play_silent_audio";

	/**
	 * Null until init runs. Both readConfigFromPrefs and the server callback use it, so init must
	 * be called before fetchConfig or requestConfig.
	 */
	private static SharedPrefs prefs;

	public static void init() {
		prefs = SharedPrefs.getNamed("to_sdk_sp_name_ad_config");
		readConfigFromPrefs();
	}

	/**
	 * Rebuilds config from stored values only, never from the network. Defaults differ by key:
	 * most boolean switches default to true, the double-splash switch to false, the locker feeds
	 * interval to -1 and online earn to 1, meaning on.
	 */
	private static void readConfigFromPrefs() {
		config.externalAdConfig = SwitchConfig2.fromJson(prefs.getString("config_external_ad"));
		config.rewardVideoHookConfig = RewardVideoHookConfig.fromJson(prefs.getStringOr("sp_key_reward_video_hook", ""));
		config.withdrawConfig = WithdrawTipConfig.fromJson(prefs.getStringOr("sp_key_withdraw_config", ""));
		config.guoshenAdConfig = SwitchConfig.fromJson(prefs.getStringOr(SP_KEY_CONFIG_GUOSHEN_AD, ""));
		config.flowInfoSwitch = prefs.getBooleanOr(SP_KEY_CONFIG_FLOW_INFO_SWITCH, true);
		config.externalRewardGuide = ServerStatus.parse(prefs.getStringOr(SP_KEY_CONFIG_EXTERNAL_REWARD_GUIDE, ""));
		config.lockerFeedsInterval = prefs.getIntOr(SP_KEY_LOCKER_FEEDS_INTERVAL, -1);
		config.wifiShowCleanFunctions = 1 == prefs.getInt(SP_KEY_IS_WIFI_SHOW_CLEAN_FUNCTIONS);
		config.showCleanFunctions = 1 == prefs.getInt(SP_KEY_IS_SHOW_CLEAN_FUNCTIONS);
		config.speedTestUrl = prefs.getString(SP_KEY_DOWNLOAD_SPEED_TEST_URL);
		// A never-stored key reads as 1 here and so counts as on; once the server has written a
		// value, only a stored 1 keeps it on.
		config.onlineEarnSwitch = 1 == prefs.getIntOr(SP_KEY_ONLINE_EARN_SWITCH, 1);
		config.nativeAdConfig = FeatureConfig.fromJson(prefs.getStringOr(SP_KEY_CONFIG_NATIVE_AD, ""));
		config.tryDialogSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_TRY_DIALOG, true);
		config.dynamicWallpaperSwitch = prefs.getBooleanOr(SP_KEY_DYNAMIC_WALLPAPER_SWITCH, true);
		config.playSilentAudioSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_PLAY_SILENT_AUDIO, true);
		config.newsFeedsTabSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_NEWS_FEEDS_TAB, true);
		config.shortVideoTabSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_SHORT_VIDEO_TAB, true);
		config.calendarTabSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_CALENDAR_TAB, true);
		config.mineTabSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_MINE_TAB, true);
		config.interstitialConfig = InterstitialConfig.parse(prefs.getStringOr(SP_KEY_CFG_INTERSTITIAL_AD, ""));
		config.advertiserInfoConfig = BaiduConfig.fromJson(prefs.getStringOr(SP_KEY_CONFIG_ADVERTISER_INFO_CAPTURE, ""));
		config.splashTimeoutMillis = prefs.getInt(SP_KEY_SPLASH_TIMEOUT_MILLIS);
		config.doubleSplashSwitch = prefs.getBooleanOr(SP_KEY_SWITCH_DOUBLE_SPLASH, false);
		config.doubleSplashConfig = DoubleSplashConfig.parse(prefs.getStringOr(SP_KEY_DOUBLE_SPLASH_CFG, ""));
		config.gameConfig = NativeAdSceneConfig.fromJson(prefs.getStringOr(SP_KEY_GAME_CFG, ""));
		config.wifiDetailPageAdSwitch = prefs.getBooleanOr(SP_KEY_WIFI_DETAIL_PAGE_AD_SWITCH, true);
		config.mainInduceAdSwitch = prefs.getBooleanOr(SP_KEY_MAIN_INDUCE_AD_SWITCH, true);
		config.exitAdConfig = AdModeConfig.parse(prefs.getString(SP_KEY_EXIT_AD_CFG));
		// These three assignments refresh other classes' state from the same preferences, so their
		// values always follow the same reload as config.
		SuperGuideHolder.state = AdSceneConfig.fromJson(prefs.getStringOr("sp_key_super_external_guide", ""));
		HookConfig.load(prefs.getStringOr("sp_key_func_guide_cfg", ""));
		InstallConfig.parse(prefs.getStringOr("sp_key_app_uninstall_config", ""));

		// Runs only after every field above is assigned, so any code placed there sees the
		// complete rebuilt config.
		onConfigApplied();
	}

	private static void onConfigApplied() {}

	/**
	 * Each key constant names a preference slot that requestConfig writes and readConfigFromPrefs
	 * reads back. Both sides must use the same key and the same type (string, int or boolean), or
	 * the reload silently gets a default.
	 */
	private static final String SP_KEY_CONFIG_GUOSHEN_AD = "sp_key_config_ad_guoshen";

	private static final String SP_KEY_CONFIG_FLOW_INFO_SWITCH = "SP_KEY_CONFIG_FLOW_INFO_SWITCH";

	protected static final String SP_KEY_CONFIG_EXTERNAL_REWARD_GUIDE = "sp_key_config_external_reward_guide";

	private static final String SP_KEY_LOCKER_FEEDS_INTERVAL = "SP_KEY_LOCKER_FEEDS_INTERVAL";

	private static final String SP_KEY_IS_WIFI_SHOW_CLEAN_FUNCTIONS = "sp_key_is_wifi_show_clean_functions";

	private static final String SP_KEY_IS_SHOW_CLEAN_FUNCTIONS = "sp_key_is_show_clean_functions";

	private static final String SP_KEY_DOWNLOAD_SPEED_TEST_URL = "sp_key_download_speed_test_url";

	private static final String SP_KEY_ONLINE_EARN_SWITCH = "sp_key_online_earn_switch";

	private static final String SP_KEY_CONFIG_NATIVE_AD = "sp_key_config_native_ad";

	private static final String SP_KEY_SWITCH_TRY_DIALOG = "sp_key_switch_try_dialog";

	private static final String SP_KEY_DYNAMIC_WALLPAPER_SWITCH = "sp_key_dynamic_wallpaper_switch";

	private static final String SP_KEY_SWITCH_PLAY_SILENT_AUDIO = "sp_key_switch_play_silent_audio";

	/**
	 * 新闻tab页开关：默认打开
	 */
	private static final String SP_KEY_SWITCH_NEWS_FEEDS_TAB = "sp_key_switch_news_feeds_tab";

	/**
	 * 小视频tab页开关：默认打开
	 */
	private static final String SP_KEY_SWITCH_SHORT_VIDEO_TAB = "sp_key_switch_short_video_tab";

	/**
	 * 日历tab页开关：默认打开
	 */
	private static final String SP_KEY_SWITCH_CALENDAR_TAB = "sp_key_switch_calendar_tab";

	/**
	 * 我的tab页开关：默认打开
	 */
	private static final String SP_KEY_SWITCH_MINE_TAB = "sp_key_switch_mine_tab";

	private static final String SP_KEY_CFG_INTERSTITIAL_AD = "sp_key_cfg_interstitial_ad";

	private static final String SP_KEY_CONFIG_ADVERTISER_INFO_CAPTURE = "sp_key_config_advertiser_info_capture";

	private static final String SP_KEY_SPLASH_TIMEOUT_MILLIS = "sp_key_splash_timeout_millis";

	private static final String SP_KEY_SWITCH_DOUBLE_SPLASH = "sp_key_switch_double_splash";

	private static final String SP_KEY_DOUBLE_SPLASH_CFG = "sp_key_double_splash_cfg";

	private static final String SP_KEY_WIFI_DETAIL_PAGE_AD_SWITCH = "sp_key_wifi_detail_page_ad_switch";

	private static final String SP_KEY_GAME_CFG = "sp_key_game_cfg";

	/**
	 * 首页转化推广广告开关
	 */
	private static final String SP_KEY_MAIN_INDUCE_AD_SWITCH = "sp_key_main_induce_ad_switch";

	/**
	 * 退屏广告配置
	 */
	public static final String SP_KEY_EXIT_AD_CFG = "sp_key_exit_ad_cfg";

	/**
	 * Getters in this group return a fixed fallback (false, 0, -1 or null) when config is null;
	 * getters further down without that check read config directly.
	 */
	public static boolean isDoubleSplashSwitch() {
		return config != null ? config.doubleSplashSwitch : false;
	}

	public static DoubleSplashConfig getDoubleSplashConfig() {
		return config.doubleSplashConfig;
	}

	public static boolean isPrimaryFlag() {
		return config.primaryFlag;
	}

	public static boolean isInterstitialEnabled() {
		return config != null && config.interstitialConfig != null && config.interstitialConfig.enabled;
	}

	/**
	 * The fallback of 3 applies only while interstitialConfig is null. After a reload it is never
	 * null, because InterstitialConfig.parse always returns an object, so a blank stored config
	 * yields 0 here.
	 */
	public static int getInterstitialCount() {
		return config != null && config.interstitialConfig != null ? config.interstitialConfig.count : 3;
	}

	public static int getInterstitialInterval() {
		// Same pattern as the count: 10 applies only while interstitialConfig is null.
		return config != null && config.interstitialConfig != null ? config.interstitialConfig.interval : 10;
	}

	public static boolean isWifiDetailAdSwitch() {
		return config != null ? config.wifiDetailPageAdSwitch : false;
	}

	public static boolean isMainInduceAdSwitch() {
		return config != null ? config.mainInduceAdSwitch : false;
	}

	public static boolean isOnlineEarnSwitch() {
		return config != null ? config.onlineEarnSwitch : false;
	}

	public static boolean isShowCleanFunctions() {
		return config != null ? config.showCleanFunctions : false;
	}

	public static boolean isWifiCleanFunctions() {
		return config != null ? config.wifiShowCleanFunctions : false;
	}

	public static boolean isNewsFeedsTab() {
		return config != null ? config.newsFeedsTabSwitch : false;
	}

	public static boolean isShortVideoTab() {
		return config != null ? config.shortVideoTabSwitch : false;
	}

	public static boolean isCalendarTab() {
		return config != null ? config.calendarTabSwitch : false;
	}

	public static boolean isMineTab() {
		return config != null ? config.mineTabSwitch : false;
	}

	public static boolean isDynamicWallpaperEnabled() {
		return config != null && config.dynamicWallpaperSwitch;
	}

	public static boolean isTryDialogSwitch() {
		return config != null ? config.tryDialogSwitch : false;
	}

	public static boolean isPlaySilentAudio() {
		return config != null ? config.playSilentAudioSwitch : false;
	}

	public static boolean isFlowInfoSwitch() {
		return config != null && config.flowInfoSwitch;
	}

	/**
	 * When externalAdConfig is absent this returns false, while isExternalAdFirstSwitch returns
	 * true. A missing config therefore means the first switch is on and the second is off.
	 */
	public static boolean isExternalAdEnabled() {
		return config.externalAdConfig != null ? config.externalAdConfig.secondSwitch : false;
	}

	public static boolean isExternalAdFirstSwitch() {
		return config.externalAdConfig == null ? true : config.externalAdConfig.firstSwitch;
	}

	public static boolean isExternalAdConfigMissing() {
		return config.externalAdConfig == null;
	}

	public static SwitchConfig2 getExternalAdConfig() {
		return config.externalAdConfig;
	}

	public static NativeAdSceneConfig getGameConfig() {
		return config.gameConfig;
	}

	public static AdModeConfig getExitAdConfig() {
		return config.exitAdConfig;
	}

	public static ServerStatus getExternalRewardGuide() {
		return config.externalRewardGuide;
	}

	public static boolean isGuoshenAdEnabled() {
		return config.guoshenAdConfig != null && config.guoshenAdConfig.enabled;
	}

	public static int getLockerFeedsInterval() {
		return config == null ? -1 : config.lockerFeedsInterval;
	}

	public static FeatureConfig getNativeAd() {
		return config.nativeAdConfig;
	}

	public static String getSpeedTestUrl() {
		return config != null ? config.speedTestUrl : null;
	}

	public static RewardVideoHookConfig getRewardVideoHook() {
		return config.rewardVideoHookConfig;
	}

	public static WithdrawTipConfig getWithdrawConfig() {
		return config.withdrawConfig;
	}

	/**
	 * Returns an empty string rather than null when no withdraw config was parsed, so callers can
	 * use the result directly as text.
	 */
	public static String getWithdrawText() {
		return config.withdrawConfig != null ? config.withdrawConfig.withdrawAppWidgetScene : "";
	}

	public static BaiduConfig getAdvertiserInfo() {
		return config.advertiserInfoConfig;
	}

	public static int getSplashTimeoutMillis() {
		return config != null ? config.splashTimeoutMillis : 0;
	}

	/**
	 * Sent through the application context and carries the silent-audio switch, so receivers get
	 * that value without querying RemoteConfig.
	 */
	private static void broadcastConfigLoaded() {
		Intent intent = new Intent(actionConfigLoaded);
		intent.putExtra(extraPlaySilentAudioKey, config.playSilentAudioSwitch);
		ActivityManager2.getApplication().sendBroadcast(intent);
	}

	/**
	 * param1 carries the failure code: -1 for a response that fails JSON parsing, otherwise the
	 * code passed to onFailure3.
	 */
	private static void reportConfigError(int code) {
		ServerApi.reportDotAction("", new RequestParams.RequestParamsBuilder().setEventId("").setParam1(String.valueOf(code)).build(), null);
	}

	/**
	 * 渠道匹配时重新拉取配置，否则稍后重试
	 */
	private static void dealChannelMatch(boolean matched) {
		// A matched channel triggers a fresh fetch through AdConfigHelper with true. An unmatched
		// one schedules a delayed re-request of this same config.
		AppLog.i("ToSdk", "getPayOldClientConfig", "dealChannelMatch", matched);
		if (matched) {
			AdConfigHelper.getInstance().fetchFromServer(true);
		} else {
			scheduleRetry();
		}
	}

	/**
	 * Set by fetchConfig and reused by every later request, including retries, because
	 * requestConfig reads this field instead of taking a channel argument.
	 */
	private static String channel;

	/**
	 * Counts retries already run. It is only incremented in this class, so at most MAX_RETRIES
	 * retries happen over the process lifetime.
	 */
	private static int retryCount;

	private static final int MAX_RETRIES = 2;

	/**
	 * 30 000 ms, the step by which each retry delay grows: 30 s before the first retry, 60 s
	 * before the second.
	 */
	private static final int RETRY_DELAY_MILLIS = 30 * 1000;

	public static void fetchConfig(String channel, ConfigCallback callback) {
		RemoteConfig.channel = channel;
		requestConfig(callback);
	}

	public static void requestConfig(ConfigCallback callback2) {
		final ConfigCallback callback = callback2;
		// The response is an outer JSON object holding the isMatched flag and a "config" string,
		// which is itself parsed as a second JSON object. If that inner string is not valid JSON,
		// the catch branch runs before any preference is written.
		ServerApi.getPayOldClientConfig(channel, new ResultCallback<String>() {
			@Override
			public void onSuccess3(int resultCode, String xxx) {
				try {
					JSONObject jsonObject = new JSONObject(xxx);
					boolean isMatched = jsonObject.optBoolean("isMatched");
					String configJson = jsonObject.optString("config");
					JSONObject configObject = new JSONObject(configJson);
					// Each value is committed before the reload at the end, so readConfigFromPrefs
					// sees all of them. String fields missing from the response are stored as
					// empty strings, replacing whatever was saved before. Field names come from
					// CryptoUtil.transform.
					prefs.putStringCommit("config_external_ad", configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit("sp_key_reward_video_hook", configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit("sp_key_withdraw_config", configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit("sp_key_super_external_guide", configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit(SP_KEY_CONFIG_GUOSHEN_AD, configObject.optString(CryptoUtil.transform("")));
					// Boolean switches are decided here: true is stored only when the server value
					// is 1, and a missing field counts as 1, so absent switches stay on.
					prefs.putBooleanCommit(SP_KEY_CONFIG_FLOW_INFO_SWITCH, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putStringCommit(SP_KEY_CONFIG_EXTERNAL_REWARD_GUIDE, configObject.optString(CryptoUtil.transform("")));
					// A missing interval is stored as -1, matching the read default in
					// readConfigFromPrefs, so both paths agree on the "not set" value.
					prefs.putIntCommit(SP_KEY_LOCKER_FEEDS_INTERVAL, configObject.optInt(CryptoUtil.transform(""), -1));
					prefs.putIntCommit(SP_KEY_IS_WIFI_SHOW_CLEAN_FUNCTIONS, configObject.optInt(CryptoUtil.transform("")));
					prefs.putIntCommit(SP_KEY_IS_SHOW_CLEAN_FUNCTIONS, configObject.optInt(CryptoUtil.transform("")));
					prefs.putStringCommit(SP_KEY_DOWNLOAD_SPEED_TEST_URL, configObject.optString(CryptoUtil.transform("")));
					// No default is passed here, so a missing field stores 0 and the switch reads
					// as off, unlike the never-stored case, which reads as on.
					prefs.putIntCommit(SP_KEY_ONLINE_EARN_SWITCH, configObject.optInt(CryptoUtil.transform("")));
					prefs.putStringCommit(SP_KEY_CONFIG_NATIVE_AD, configObject.optString(CryptoUtil.transform("")));
					prefs.putBooleanCommit(SP_KEY_SWITCH_TRY_DIALOG, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putBooleanCommit(SP_KEY_DYNAMIC_WALLPAPER_SWITCH, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putBooleanCommit(SP_KEY_SWITCH_PLAY_SILENT_AUDIO, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putStringCommit(SP_KEY_CFG_INTERSTITIAL_AD, configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit("sp_key_func_guide_cfg", configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit(SP_KEY_CONFIG_ADVERTISER_INFO_CAPTURE, configObject.optString(CryptoUtil.transform("")));
					prefs.putIntCommit(SP_KEY_SPLASH_TIMEOUT_MILLIS, configObject.optInt(CryptoUtil.transform("")));
					prefs.putBooleanCommit(SP_KEY_SWITCH_NEWS_FEEDS_TAB, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putBooleanCommit(SP_KEY_SWITCH_SHORT_VIDEO_TAB, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putBooleanCommit(SP_KEY_SWITCH_CALENDAR_TAB, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					// Unlike the other boolean switches, the double-splash switch has no default
					// of 1, so a missing field stores false.
					prefs.putBooleanCommit(SP_KEY_SWITCH_DOUBLE_SPLASH, 1 == configObject.optInt(CryptoUtil.transform("")));
					prefs.putStringCommit(SP_KEY_DOUBLE_SPLASH_CFG, configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit("sp_key_app_uninstall_config", configObject.optString(CryptoUtil.transform("")));
					prefs.putStringCommit(SP_KEY_GAME_CFG, configObject.optString(CryptoUtil.transform("")));
					prefs.putBooleanCommit(SP_KEY_SWITCH_MINE_TAB, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putBooleanCommit(SP_KEY_WIFI_DETAIL_PAGE_AD_SWITCH, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putBooleanCommit(SP_KEY_MAIN_INDUCE_AD_SWITCH, 1 == configObject.optInt(CryptoUtil.transform(""), 1));
					prefs.putStringCommit(RemoteConfig.SP_KEY_EXIT_AD_CFG, configObject.optString(CryptoUtil.transform("")));
					// The stored values are read back instead of being assigned directly, so
					// config always matches what was persisted and what init would load on the
					// next start.
					readConfigFromPrefs();

					// The callback gets the shared config only after the reload. The match
					// handling and the broadcast run after it.
					if (callback != null) {
						callback.onSuccess(config);
					}
					dealChannelMatch(isMatched);
					broadcastConfigLoaded();
				} catch (JSONException e) {
					e.printStackTrace();

					if (callback != null) {
						callback.onFailure();
					}

					reportConfigError(-1);
				}
			}

			@Override
			public void onFailure3(int code, String s) {
				// Network or server failure: the caller is told and the server-supplied code is
				// reported.
				if (callback != null) {
					callback.onFailure();
				}
				reportConfigError(code);
			}
		});
	}

	/**
	 * 重新请求配置，最多重试2次，每次延迟递增30秒
	 */
	private static void scheduleRetry() {
		// Runs only when the channel did not match.
		AppLog.d("ToSdk", "retryGetOldConfig", retryCount);

		if (retryCount < MAX_RETRIES) {
			// The delay grows linearly: with retryCount 0 the wait is 30 000 ms, with 1 it is 60
			// 000 ms, and at 2 nothing is scheduled. new Handler() binds to the calling thread's
			// Looper, so that thread must have one.
			int delay = (retryCount + 1) * RETRY_DELAY_MILLIS;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The count rises when the retry actually runs, not when it is scheduled.
					retryCount++;
					// A retry passes no callback, so only the preferences, the reload, the match
					// handling and the broadcast take effect.
					requestConfig(null);
				}
			}, delay);
		}
	}

}
