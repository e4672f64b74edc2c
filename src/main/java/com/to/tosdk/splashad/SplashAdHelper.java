/*
 * Decides when to launch an in-app splash ad as the user comes back to the app from outside. init
 * registers a receiver that sets isOutApp on the close-system-dialogs broadcast, plus activity
 * lifecycle callbacks that count started in-app activities and track whether the current one
 * implements SdkListener. On each start a chain of checks must all pass: no one-shot disable
 * extra, coming back from outside, not leaving an SdkListener screen, not an ad SDK screen, not an
 * INoInternalSplashAd, and being the only started activity. The remote switch, the network state
 * and the minimum interval then decide whether SplashAdActivity starts. All state is static, so
 * calling init twice would register both hooks twice and count each start twice.
 */
package com.to.tosdk.splashad;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import ads.config.RemoteConfig;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.to.tosdk.AdHelper;
import com.to.tosdk2.INoInternalSplashAd;
import com.to.tosdk.SdkListener;
import com.to.tosdk.splash.SplashAdActivity;

public class SplashAdHelper {

    /**
     * Boolean intent extra that suppresses the splash for a single start; onActivityStarted writes
     * false back once it has read it.
     */
    public static final String DISABLE_SWITCH_KEY = "disable_switch_splash_once";
    private static final String TAG = "SplashAdHelper";
    /**
     * Set by the receiver and consumed by the next start that gets past the disable-extra check.
     */
    private static boolean isOutApp = false; //是否是应用外面
    /**
     * Counts only activities that are not SdkListener and is clamped at 0 on stop.
     */
    private static int startedActivityNum = 0; //当前已启动的应用内界面数量
    public static SplashListener listener; //打开开屏的监听
    /**
     * Wall-clock milliseconds; at 0 the first interval check always passes.
     */
    public static long lastShowTime = 0; //上次打开开屏的时间

    public interface SplashListener {

        void onFinish(Activity activity);

        void onTrigger(String type);
    }

    public static class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AppLog.i(TAG, "onReceive: action: " + action);
            // The filter admits only this action, so every delivered broadcast marks the user as
            // having left the app.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                isOutApp = true;
            }
        }
    }

    /**
     * The most recently started activity and whether it implements SdkListener; onActivityStopped
     * compares against these.
     */
    private static Activity currentActivity;
    private static boolean isInExternalUi = false;

    public static void setListener(SplashListener listener) {
        SplashAdHelper.listener = listener;
    }

    public static void init(Application application) {
        registerCloseReceiver(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppLog.i(TAG, "onActivityStarted " + activity.getLocalClassName(),
                        "sIsOutApp", isOutApp,
                        "sStartedActivityNum", startedActivityNum
                );

                // Captures the earlier value before it is overwritten so the later check can tell
                // that the user is returning from an SdkListener screen.
                boolean wasInExternalUi = isInExternalUi;
                currentActivity = activity;
                isInExternalUi = activity instanceof SdkListener;

                // SdkListener activities return before the increment, and onActivityStopped
                // returns before the decrement for them, so the count stays balanced.
                if (isInExternalUi) {
                    AppLog.i(TAG, "onActivityStarted", "当前是端外界面不展示");
                    return;
                }

                // The count rises before the disable check, so suppressed starts are still
                // counted.
                startedActivityNum++;

                Intent intent = activity.getIntent();
                if (intent != null) {
                    boolean needDisableSplash = intent.getBooleanExtra(DISABLE_SWITCH_KEY, false);
                    AppLog.i(TAG, "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE", needDisableSplash);
                    if (needDisableSplash) {
                        // Writing false back onto the activity's own intent means a later restart
                        // of the same activity is not suppressed again.
                        intent.putExtra(DISABLE_SWITCH_KEY, false);
                        AppLog.i(TAG, "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE 不展示");
                        return;
                    }
                }

                // Cleared here on every start that reaches this point, so each trip outside can
                // trigger at most one check.
                boolean wasOutApp = isOutApp;
                isOutApp = false;
                if (!wasOutApp) {
                    AppLog.i(TAG, "onActivityStarted", "not sIsOutApp 不是从应用外回来");
                    return;
                }

                if (wasInExternalUi) {
                    AppLog.i(TAG, "onActivityStarted", "从端外界面回来时不展示");
                    return;
                }

                if (AdHelper.isAdSdkPackage(activity.getLocalClassName())) {
                    AppLog.i(TAG, "onActivityStarted", "广告界面不展示");
                    return;
                }

                if (activity instanceof INoInternalSplashAd) {
                    AppLog.i(TAG, "实现了INoInternalSplashAd 不展示");
                    return;
                }

                // If activity A is still started when B starts, the count is 2 and B is skipped;
                // only a start that brings the count to 1 can show the splash.
                if (startedActivityNum > 1) {
                    AppLog.i(TAG, "在当前界面前已存在startedActivity 不展示");
                    return;
                }

                // Requires a non-null config with the splash switch on before the network and
                // interval are checked.
                if (RemoteConfig.getWithdrawConfig() != null && RemoteConfig.getWithdrawConfig().splashAdSwitch) {
                    // splashAdInterval is in seconds and lastShowTime in ms, so 30 means 30000
                    // ms must pass; lastShowTime starts at 0, so the first return passes the
                    // interval check.
                    if (MachineUtils.isNetworkConnected(activity) && System.currentTimeMillis() - lastShowTime >= (RemoteConfig.getWithdrawConfig().splashAdInterval * 1000)) {
                        // The time is recorded before launching, so the next allowed show is
                        // measured from this launch.
                        lastShowTime = System.currentTimeMillis();
                        AppLog.i(TAG, "show InternalSplashAd");
                        SplashAdActivity.startSelf(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppLog.i(TAG, "onActivityStopped " + activity.getLocalClassName());

                // isInExternalUi is reset only when the stopped SdkListener activity is still the
                // current one; if another activity has started since, that start already overwrote
                // the flag.
                boolean isExUi = activity instanceof SdkListener;

                if (isExUi && activity == currentActivity) {
                    isInExternalUi = false;
                }

                if (isExUi) {
                    return;
                }

                // Clamped so that stops without a matching counted start, such as activities
                // started before init ran, cannot drive the count negative.
                startedActivityNum--;
                if (startedActivityNum < 0) {
                    startedActivityNum = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    private static void registerCloseReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered on the context passed to init, which is the application.
        context.registerReceiver(new CloseDialogReceiver(), filter);
    }
}
