/*
 * Channel backed by PAPAction: init needs config.pddAppId and config.pddAppSecret and reports the
 * outcome through reportResult. Register and purchase each call init(false) first, then a
 * PAPActionHelper method with constant arguments, while activation and start-app do nothing.
 * NoClassDefFoundError from the SDK is caught and logged.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import android.text.TextUtils;

import com.to.base.common.AppLog;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import app.core.ActivityManager2;

public class PddChannel extends AbstractChannel {

    private static final String actionTag = "ACTION_SDK_PDD";

    public PddChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void onActive() {
    }

    @Override
    public void onPurchase() {
        // If init failed earlier, for example because pddAppId was empty, each purchase runs init
        // again, reports that failure again, and still calls the helper.
        init(false);

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase");
            PAPActionHelper.onEventOrderWay(0, 1L, true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void onStartApp() {
    }

    @Override
    public void init(boolean withCheckPermission) {
        // withCheckPermission is ignored here; this channel never checks phone permission.
        if (initialized) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "已经初始化!");
            return;
        }

        if (TextUtils.isEmpty(config.pddAppId) || TextUtils.isEmpty(config.pddAppSecret)) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "拼多多pddAppId或pddAppSecret为空!");
            super.reportResult(false, "拼多多pddAppId或pddAppSecret为空!");
            return;
        }

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化拼多多回传SDK Begin");
            PAPAction.init(ActivityManager2.getApplication(), config.pddAppId, config.pddAppSecret, true);
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化拼多多回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
            super.reportResult(false, "NoClassDefFoundError，请检查[pap_trans_0.0.4.aar]资源文件是否缺失");
            return;
        }

        // Reached only when PAPAction.init returned normally; any other exception propagates and
        // leaves initialized false.
        initialized = true;
        super.reportResult(true, "");
    }

    @Override
    public void onRegister() {
        init(false);

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventRegister");
            // Sent on every call, with no once-only flag.
            PAPActionHelper.onEventRegister(0, true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }
}
