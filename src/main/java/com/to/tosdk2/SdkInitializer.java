/*
 * Starts the SDK and its third-party trackers from a built SdkConfig2. init2 first validates its
 * inputs and requires the main process. It then calls ToSdk.init and, in this order, sets up
 * action reporting, the withdraw module, statement URLs and layouts, AdTracker, UmengAgent and
 * SensorsTracker. Several of these steps skip themselves when their keys or flags are empty or
 * off. The sequence ends with SdkHelper.stopAdSdk.
 */
package com.to.tosdk2;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lib.sensors.SensorsTracker;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.to.tosdk.DefaultSdkFlag;
import com.to.tosdk.SdkHelper;
import com.to.tosdk.ToSdk;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.toggle.LogSwitch;

import app.ad.topon.core.AdTracker;
import action.sdk.channel.ActionManager;
import app.umeng.stats.UmengAgent;
import app.withdraw.WithdrawManager;
import app.withdraw.channel.ChannelConfig;

public class SdkInitializer {

    /**
     * The ChannelConfig is built and set only for a positive appId, but ActionManager.startApp
     * runs in either case.
     */
    private static void initAdSdk(Application application, SdkConfig2 builder) {
        AppLog.i("ToSdk", "initAction", builder.appId);
        if (builder.appId > 0) {
            String channel = ChannelManager.getChannel(application);
            ChannelConfig actionReport = ChannelConfig.ActionReportBuilder.create()
                    .setActionType(builder.appId)
                    .setChannel(channel)
                    .setJrttAppId(builder.jrttAppId)
                    .setGdt(builder.gdtUserActionSetId, builder.gdtAppSecretKey)
                    .setKshou(builder.kshouAppId, builder.kshouAppName)
                    .setPddApp(builder.pddAppId, builder.pddAppSecret)
                    .build();
            ActionManager.getInstance().setConfig(actionReport);
        }
        ActionManager.getInstance().startApp();
    }

    public static void init2(@NonNull Application application, @NonNull SdkConfig2 builder) {
        // @NonNull is not enforced at run time, so nulls are checked explicitly. Each failed check
        // logs and returns before any SDK is touched.
        if (application == null) {
            Log.e("ToSdk", "ToSdk init failed application不能为空");
            return;
        } else if (builder == null) {
            Log.e("ToSdk", "ToSdk init failed config不能为空");
            return;
        } else if (TextUtils.isEmpty(builder.appKey)) {
            Log.e("ToSdk", "ToSdk init failed appKey不能为空");
            return;
        } else if (!MachineUtils.isMainProcess(application)) {
            AppLog.e("ToSdk", "\u521d\u59cb\u5316\u5931\u8d25\uFF0C\u975E\u4E3B\u8FDB\u7A0B");
            return;
        }
        // DefaultSdkFlag.isEnabled decides below whether WithdrawManager is initialized.
        LogSwitch logSwitch = new DefaultSdkFlag();
        ToSdk.init(application, builder);
        initAdSdk(application, builder);
        if (logSwitch.isEnabled()) {
            initAdSdkTrack(builder);
        }
        applyUserInfo(builder.userAgreementUrl, builder.privacyPolicyUrl);
        applyTimeouts(builder.sdkFlags, builder.channelFlags);
        // init TOPON Sdk
        initToponSdk(application, builder.toponAppId, builder.toponAppKey);
        // init umeng sdk
        initUmengSdk(application, builder.umengAppKey);
        // SensorsTracker starts only when enableOaid is set, and it receives initAdSdk as its last
        // argument.
        if (builder.enableOaid) {
            initSensorsSdk(application, builder.appKey, builder.initAdSdk);
        }
        SdkHelper.stopAdSdk();
        AppLog.i("ToSdk", "ToSdk end");
    }


    /**
     * Null or empty URLs leave AppStatementHelper's current values unchanged.
     */
    private static void applyUserInfo(String userAgreementUrl, String privacyPolicyUrl) {
        if (!TextUtils.isEmpty(userAgreementUrl)) {
            AppStatementHelper.userAgreementUrl = userAgreementUrl;
        }
        if (!TextUtils.isEmpty(privacyPolicyUrl)) {
            AppStatementHelper.privacyPolicyUrl = privacyPolicyUrl;
        }
    }

    /**
     * Copies sdkFlags to customLayoutRes and channelFlags to customRetainLayout, each only when
     * positive. A value of 0 keeps whatever AppStatementHelper already holds.
     */
    private static void applyTimeouts(int sdkFlags, int channelFlags) {
        if (sdkFlags > 0) {
            AppStatementHelper.customLayoutRes = sdkFlags;
        }
        if (channelFlags > 0) {
            AppStatementHelper.customRetainLayout = channelFlags;
        }
    }

    private static void initToponSdk(Application application, String toponAppId, String toponAppkey) {
        AppLog.i("ToSdk", "initToponSDK", toponAppId, toponAppkey);
        // Both id and key must be non-empty. Otherwise the method returns before the debug and
        // WebView steps.
        if (!TextUtils.isEmpty(toponAppId) && !TextUtils.isEmpty(toponAppkey)) {
            AdTracker.init(application, toponAppId, toponAppkey);
        } else {
            AppLog.i("ToSdk", "initToponSDK unfinished", "appId or appKey is empty");
            return;
        }

        // Debug mode and AdTracker.start are triggered here only for debuggable builds.
        if (MachineUtils.isDebuggable(application)) {
            AdTracker.setDebug(true);
            AdTracker.start(application);
        }

        // Application.getProcessName exists from API 28 onward. For a process whose name differs
        // from the package, WebView gets its own data directory suffix, because processes may not
        // share one WebView data directory.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                String processName = Application.getProcessName();
                String packageName = application.getPackageName();
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }

            } catch (NoSuchMethodError error) {
                error.printStackTrace();
            }
        }

        AppLog.i("ToSdk", "initToponSDK DONE!");

    }

    private static void initAdSdkTrack(SdkConfig2 builder) {
        WithdrawManager.getInstance().init(builder.extraKey,
                builder.iconResId,
                builder.timeoutSeconds);
    }

    private static void initUmengSdk(Application application, String umengAppKey) {
        AppLog.i("ToSdk", "UMAgent", "initUMSDK", umengAppKey);
        if (TextUtils.isEmpty(umengAppKey)) {
            AppLog.i("ToSdk", "UMAgent", "initUMSDK unfinished", "appKey is empty");
            return;
        } else {
            // The channel passed to Umeng comes from getChannel, so it may be the HumeSDK value.
            UmengAgent.init(application, umengAppKey, ChannelManager.getChannel(application));
        }
    }

    private static void initSensorsSdk(Application application, String appKey,boolean initAdSdk) {
        // The version code is NetworkHelper's fixed constant, not one read from the package.
        SensorsTracker.getInstance().init(application, appKey, NetworkHelper.getVersionCode(),initAdSdk);
    }
}
