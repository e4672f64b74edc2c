/*
 * Starts the SDK from an Application. init resolves the server type, logging and channel, letting
 * stored debug overrides take precedence on debuggable builds, then configures ServerApi and fires
 * a series of one-off reports and background tasks. Activity lifecycle callbacks feed
 * ActivityManager2 and signal SplashHooks once no activity remains started. The init-info reply
 * marks new users, sends the startup and activation events and starts the heartbeat. Every member
 * is static, so state lives in the singletons and helpers it calls.
 */
package com.to.tosdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.to.base.common.AppLog;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.LogcatHelper;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.ApiClient;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.catch_.info.BuildInfo;
import com.to.tosdk.splashad.SplashAdHelper;
import com.to.tosdk.splashad.SplashHooks;

import app.core.ActivityManager2;
import ads.config.AppConfig;
import ads.config.RemoteConfig;
import app.config.ConfigUpdater;
import app.util.HeartBeat;
import app.util.SdkConfig2;
import com.to.tosdk2.ChannelManager;
import com.to.tosdk2.OaidHelper;
import app.status.StatusLogger;
import user.info.UserInfoManager;
import default_.ads.model.AdLoader;
import app.umeng.stats.EventBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ToSdk {

    private static void reportDevice() {
        // The result is ignored on both success and failure.
        ServerApi.uploadCommonUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int statusCode, String response) {

            }

            @Override
            public void onFailure3(int statusCode, String response) {

            }
        });
    }

    private static void reportStartup()  {
        // Event with a fixed id and no callback, sent only for new users by way of uploadStartup.
        ServerApi.reportDotAction("", new RequestParams.RequestParamsBuilder()
                .setEventId("1000000038")
                .build(), null);
    }

    private static void startStats() {
        ConfigUpdater.getInstance().startUpdateTimer();
    }

    /**
     * Package-visible entry point to the startup event.
     */
    static void uploadStartup() {
        reportStartup();
    }

    private static void initProtocol(String protocol) {
        // RemoteConfig.init runs before the fetch. Either outcome ends with
        // SplashHooks.onAdClosed, and success calls onAdShowStart just before it.
        RemoteConfig.init();
        RemoteConfig.fetchConfig(protocol, new RemoteConfig.ConfigCallback() {
            @Override
            public void onSuccess(AppConfig appConfig) {
                SplashHooks.onAdShowStart();
                SplashHooks.onAdClosed();
            }

            @Override
            public void onFailure() {
                SplashHooks.onAdClosed();
            }
        });
    }

    public static void init(Application application, com.to.tosdk2.SdkConfig2 config) {
        // Set first, since checkAppUpgrade later reads the Application back from ActivityManager2.
        ActivityManager2.getInstance().setApplication(application);
        SharedPrefs spHelper;
        String appKey = config.appKey;
        Integer serverTypeDebug = 0;
        Integer debugLogType = 0;
        String debugChannel = null;
        // Stored overrides are read only in a debuggable app; otherwise all three keep their
        // defaults.
        if (MachineUtils.isDebuggable(application)) {
            spHelper = SharedPrefs.getNamed("sp_name_debug");
            serverTypeDebug = spHelper.getIntOr("sp_key_debug_server_type", 0);
            debugLogType = spHelper.getIntOr("sp_key_debug_log_type", 0);
            debugChannel = spHelper.getString("sp_key_debug_channel");
        }

        // Zero or negative means no override: the value becomes 1 when initAdSdk is set, else 3.
        if (serverTypeDebug <= 0) {
            serverTypeDebug = config.initAdSdk ? 1 : 3;
        }

        // Without an override, logging follows debugMode; a stored 1 turns it on, and any other
        // positive value turns it off even when debugMode is true.
        if (debugLogType <= 0) {
            debugLogType = config.debugMode ? 1 : 0;
        } else {
            debugLogType = debugLogType == 1 ? 1 : 0;
        }
        AppLog.setEnabled(debugLogType == 1);

        //handle log settings
        if (config.debugMode) {
            // Logcat capture depends only on debugMode, not on the override above.
            LogcatHelper.getInstance(application).startLogcat();
        }

        ScreenUtils.init(application);
        SdkConfig2.init(config);
        //set user id
        UserInfoManager.getInstance().setUserId(appKey);

        registerLifecycle(application);
        ChannelManager.loadChannelFromSp();
        String channel = "";
        // Priority is the stored debug channel, then config.channelSite, then ChannelManager; the
        // first two are also pushed into ChannelUtil as its sub channel.
        if (!TextUtils.isEmpty(debugChannel)) {
            channel = debugChannel;
            ChannelUtil.setSubChannel(channel);
        } else if (!TextUtils.isEmpty(config.channelSite)) {
            channel = config.channelSite;
            ChannelUtil.setSubChannel(channel);
        } else {
            channel = ChannelManager.getChannel(application);
        }

        // Called before the OAID fetch and the report calls that follow, using the chosen key,
        // server type and channel.
        ServerApi.configure(appKey, serverTypeDebug, channel);
        fetchOaid(application);
        if (config.enableLog) {
            SplashAdHelper.init(application);
        }

        // These start in this order; reportUser's reply later triggers the startup, heartbeat and
        // activation steps.
        reportDevice();
        reportUser(appKey);
        initAnalytics();
        initProtocol(config.protocol);
        startStats();
        checkAppUpgrade();
        StatusLogger.logIfEnabled(new BuildInfo(appKey));

    }

    private static void registerLifecycle(Application application) {
        // Only created, started, stopped and destroyed are forwarded; the other callbacks are
        // empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager2.getInstance().onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityManager2.getInstance().onActivityStarted2(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityManager2.getInstance().onActivityStopped2(activity);
                // After each stop, once ActivityManager2 reports no started activity,
                // SplashHooks.onAdShowEnd fires.
                if (!ActivityManager2.getInstance().hasStartedActivities()) {
                    SplashHooks.onAdShowEnd();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager2.getInstance().onActivityDestroyed(activity);
            }
        });
    }

    private static void fetchOaid(Application application) {
        // The OAID reaches ServerApi only when the callback fires; init does not wait for it.
        OaidHelper.getOaid(application, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String id) {
                ServerApi.setOaid(id);
            }
        });
    }

    private static void reportUser(String appKey) {
        // Sends an empty user id when UserInfoManager has no user info.
        ServerApi.getInitInfo(appKey, UserInfoManager.getInstance().getUserInfo() != null ?
                        UserInfoManager.getInstance().getUserInfo().getUserId() : "",
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int statusCode, String response) {
                        // A reply that is not a JSON object skips every step below, and the
                        // failure callback does nothing.
                        try {
                            JSONObject json = new JSONObject(response);
                            // optInt yields 0 for a missing field, so a reply without isNewUser
                            // counts as a returning user, and a missing userOnlineTime starts the
                            // heartbeat with 0.
                            boolean newUser = (json.optInt("isNewUser") == 1);
                            ApiClient.isNewUser = newUser;
                            int onlineTime = json.optInt("userOnlineTime");
                            // The startup event goes out only for new users, while the heartbeat
                            // and the activation event follow every parsed reply.
                            if (newUser) {
                                uploadStartup();
                            }
                            HeartBeat.getInstance().start(onlineTime);
                            reportActivation();
                        } catch(JSONException e){e.printStackTrace();}
                    }

                    @Override
                    public void onFailure3(int statusCode, String response) {

                    }
                });
    }

    private static void initAnalytics() {
        AdLoader.getInstance().init();
    }

    private static void reportActivation() {

        ServerApi.reportDotAction("",
            new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000043")
                    .build(), null);
    }

    private static void checkAppUpgrade() {
        // Relies on ActivityManager2 holding the Application set at the start of init.
        int curVersion = DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication());
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_sdk");
        int lastVersion = spHelper.getInt("sp_key_app_version_code");
        // E.g. with a stored 5 and a current 6, the code 6 is saved and info_app_upgrade is sent
        // with lastVersion "5" and curVersion "6"; equal codes do nothing.
        if (lastVersion != curVersion) {
            spHelper.putInt2("sp_key_app_version_code", curVersion);
            // Only a positive stored code is reported as an earlier version; otherwise the current
            // code is just saved.
            if (lastVersion > 0) {
                EventBuilder.create("info_app_upgrade")
                        .addParam("lastVersion", String.valueOf(lastVersion))
                        .addParam("curVersion", String.valueOf(curVersion))
                        .send();
            }
        }
    }
}
