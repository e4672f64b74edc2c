/*
 * Channel backed by GDTAction: init needs a user action set id and secret key from the config and
 * reports success or failure through reportResult. Start-app and register events go to GDTAction
 * and ActionUtils, while activation does nothing. Every SDK call catches NoClassDefFoundError, so
 * a build without the SDK library logs the error instead of crashing.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import android.text.TextUtils;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.to.base.common.AppLog;

import app.core.ActivityManager2;

public final class GdtChannel extends AbstractChannel {

    private static final String actionTag = "ACTION_SDK_GDT";

    public GdtChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void onActive() {
    }

    @Override
    public void onPurchase() {
        // The purchased flag lives in memory only, allowing one pass per channel instance; a new
        // process, or a new instance from setConfig, starts again at false.
        if (purchased) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase已经被调用过!");
            return;
        }
        purchased = true;

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void onStartApp() {
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventStartApp");
            // Unlike the Jrtt, Kwai and Pdd channels, events here do not call init(false) first,
            // so they reach GDTAction whether or not init succeeded.
            GDTAction.logAction("START_APP");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void init(boolean withCheckPermission) {
        // withCheckPermission is ignored here; this channel never checks phone permission.
        if (initialized) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "已经初始化!");
            return;
        }

        if (TextUtils.isEmpty(config.gdtUserActionSetId) || TextUtils.isEmpty(config.gdtAppSecretKey)) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "广点通userActionSetId或appSecretKey为空!");
            super.reportResult(false, "广点通userActionSetId或appSecretKey为空!");
            return;
        }

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化广点通回传SDK Begin");
            GDTAction.init(ActivityManager2.getApplication(), config.gdtUserActionSetId, config.gdtAppSecretKey, config.channel);
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化广点通回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
            super.reportResult(false, "NoClassDefFoundError，请检查[GDTActionSDK.min.1.6.5.aar]资源文件是否缺失");
            return;
        }

        // Reached only when GDTAction.init returned without NoClassDefFoundError; any other
        // exception propagates and leaves initialized false.
        initialized = true;
        super.reportResult(true, "");
    }

    @Override
    public void onRegister() {
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventRegister");
            // The fixed arguments "wechat" and true are sent for every registration, with no
            // once-only flag.
            ActionUtils.onRegister("wechat", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

}
