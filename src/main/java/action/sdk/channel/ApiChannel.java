/*
 * Channel that sends each event through ServerApi.callbackEvent with the matching ActionType
 * string instead of a third-party SDK. Init needs no config keys. In debuggable builds, init also
 * starts a watcher that reports integration success once ServerApi.oaid becomes non-empty, or
 * failure when the timer runs out.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.to.base.network2.ServerApi;

import app.core.ActivityManager2;

public final class ApiChannel extends AbstractChannel {

    private static final String actionTag = "ACTION_API";

    public ApiChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void onPurchase() {
        AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase");
        reportAction(ActionType.purchase);
    }

    @Override
    public void onActive() {
        AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventActive");
        reportAction(ActionType.activate);
    }

    @Override
    public void init(boolean withCheckPermission) {
        if (initialized) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "已经初始化!");
            return;
        }
        AppLog.d("ToSdk", ActionManager.tag, actionTag, "init");

        // api归因初始化
        initialized = true;

        // Only debuggable builds verify integration; otherwise init ends with initialized already
        // true and no ActionResultReport logged.
        if (MachineUtils.isDebuggable(ActivityManager2.getApplication())) {
            // 监听
            new CountDownTimer(5_000, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(ServerApi.oaid)) {
                        AppLog.d("ToSdk", ActionManager.tag, actionTag, "API归因集成成功", "OAID = " + ServerApi.oaid);

                        reportResult(true, "");
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    AppLog.e("ToSdk", ActionManager.tag, actionTag, "API归因集成 OAID为空");

                    reportResult(false, "OAID为空");
                }
            }.start();
        }
    }

    @Override
    public void onRegister() {
        AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventRegister");
        reportAction(ActionType.register);
    }

    @Override
    public void onStartApp() {
        AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventStartApp");
        reportAction(ActionType.startApp);
    }

    private void reportAction(String actionType) {
        ServerApi.callbackEvent(actionType, null);
    }

}
