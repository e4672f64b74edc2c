/*
 * Channel that forwards activation, purchase and register events to the applog SDK, set up with
 * config.jrttAppId and config.channel. Each event calls init(false) first, so if the
 * permission-checked init from setConfig returned early, the SDK is set up on the first event.
 * Activation and purchase are sent once, persisting a flag in the "sp_name_action" SharedPrefs so
 * later calls and restarts skip them, while register is sent on every call. Init also hooks
 * activity resume and pause into the SDK; start-app does nothing.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.goto_;
import com.to.base.common.AppLog;
import com.lib.common.utils.SharedPrefs;

import app.core.ActivityManager2;

/**
 * 今日头条回传渠道
 */
public final class JrttChannel extends AbstractChannel {

    private static final String actionTag = "ACTION_SDK_JRTT";

    public JrttChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void onStartApp() {
    }

    @Override
    public void onPurchase() {
        init(false);
        // The flag is written only after the SDK call returns, so a NoClassDefFoundError leaves it
        // false and the next purchase tries again.
        final boolean purchaseReported = SharedPrefs.getNamed("sp_name_action").getBoolean("sp_key_event_purchase");
        if (purchaseReported) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase已经被调用过!");
            return;
        }
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase");
            // Every argument is a constant literal; nothing from the caller or config is passed.
            com.bytedance.applog.do__2.else__9(
                    "gift",
                    "flower",
                    "008",
                    1,
                    "wechat",
                    "¥",
                    true,
                    1
            );

            SharedPrefs.getNamed("sp_name_action").putBoolean2("sp_key_event_purchase", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void onActive() {
        init(false);

        try {
            final boolean activeAppReported = SharedPrefs.getNamed("sp_name_action").getBoolean("sp_key_event_active_app");
            if (activeAppReported) {
                AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventActive已经被调用过!");
                return;
            }

            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventActive");
            // The empty string and true are constants; the flag persisted next makes later
            // onActive calls return before reaching the SDK.
            com.bytedance.applog.do__2.boolean__4("", true);
            SharedPrefs.getNamed("sp_name_action").putBoolean2("sp_key_event_active_app", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void init(boolean withCheckPermission) {
        if (initialized) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "已经初始化!");
            return;
        }

        // setConfig passes true, so without READ_PHONE_STATE this returns silently, with no
        // reportResult and initialized still false; the next event's init(false) then proceeds
        // without the permission.
        if (withCheckPermission) {
            final boolean hasPhonePermission = super.checkPhonePermission();
            if (!hasPhonePermission) {
                return;
            }
        }

        if (TextUtils.isEmpty(config.jrttAppId)) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "今日头条appId为空!");
            super.reportResult(false, "今日头条appId为空!");
            return;
        }

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化今日头条回传SDK Begin");
            // The goto_ object is built from the app id and channel and configured through
            // boolean__5, else__9 and double__6 before else__2.else__7 receives it together with
            // the Application.
            goto_ appLog = new goto_(
                    config.jrttAppId,
                    config.channel);

            appLog.boolean__5(0);

            // The log callback is installed only while AppLog logging is enabled.
            if (AppLog.isEnabled()) {
                appLog.else__9(new com.bytedance.applog.instanceof_() {
                    @Override
                    public void else__5(String msg, Throwable throwable) {
                        // Routes SDK log messages to AppLog under the "AppLog" tag; the throwable
                        // argument is not logged.
                        AppLog.d("AppLog", ActionManager.tag, msg);
                    }
                });
            }

            appLog.double__6(true);
            com.bytedance.applog.else__2.else__7(ActivityManager2.getApplication(), appLog);
            // Lifecycle hooks are added only after SDK setup returns; a NoClassDefFoundError
            // earlier skips them.
            registerLifecycle(ActivityManager2.getApplication());
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化今日头条回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
            super.reportResult(false, "NoClassDefFoundError，请检查[RangersAppLog-Lite-cn-5.3.0.aar]资源文件是否缺失");
            return;
        }

        initialized = true;
        super.reportResult(true, "");
    }

    /**
     * Forwards each activity's resume to else__2.boolean__6 and its pause to else__2.do__9,
     * ignoring other lifecycle events. Because initialized guards init, this runs once per
     * JrttChannel instance, but another instance created by a later setConfig registers its own
     * callback.
     */
    private static void registerLifecycle(Application application) {
        // A null Application returns without registering, while init still goes on to mark itself
        // initialized.
        if (application == null) {
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppLog.d("ToSdk", ActionManager.tag, "onActivityResumed");
                com.bytedance.applog.else__2.boolean__6(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppLog.d("ToSdk", ActionManager.tag, "onActivityPaused");
                com.bytedance.applog.else__2.do__9(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onRegister() {
        init(false);

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventRegister");
            // No once-only flag here: every onRegister call sends a register event with the fixed
            // "wechat" and true arguments.
            com.bytedance.applog.do__2.double__4("wechat", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }
}
