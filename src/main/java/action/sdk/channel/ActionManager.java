/*
 * Process-wide singleton that owns at most one AbstractChannel and forwards each public event call
 * to it, doing nothing while none is set. setConfig must run first: it picks the channel class
 * from config.actionType and config.channel and immediately calls init(true). The no-argument init
 * later calls init(false) on the same channel, retrying setup without the permission check.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.to.tosdk.ChannelUtil;

import app.core.ActivityManager2;

/**
 * 上报行为数据.
 */
public final class ActionManager {

    public static final String tag = "TO_ACTION";

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class Holder {
        private static final ActionManager INSTANCE = new ActionManager();
    }

    public static ActionManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 激活.
     */
    public void activate() {
        if (channel != null) {
            channel.onActive();
        }
    }

    /**
     * 注册.
     */
    public void register() {
        if (channel != null) {
            channel.onRegister();
        }
    }

    /**
     * 付费
     */
    public void purchase() {
        if (channel != null) {
            channel.onPurchase();
        }
    }

    /**
     * 启动应用
     */
    public void startApp() {
        if (channel != null) {
            channel.onStartApp();
        }
    }

    public void setConfig(ChannelConfig config) {
        AppLog.d("ToSdk", tag, "curProcessName = " + MachineUtils.getProcessName(ActivityManager2.getApplication()));

        if (config == null) {
            AppLog.d("ToSdk", tag, "config为空!");
            return;
        }

        AppLog.d("ToSdk", tag, "归因config = " + config.toString());
        final String channelName = config.channel;
        final int type = config.actionType;
        // Type 1 always uses ApiChannel; type 2 picks an SDK channel by name, so a name for which
        // ChannelUtil.isGdt is true yields GdtChannel. Any other type, or an unrecognized name,
        // leaves the previous channel in place, which is null on the first call.
        if (type == 1) {
            channel = new ApiChannel(config);
        } else if (type == 2) {
            if (ChannelUtil.isJrtt(channelName)) {
                channel = new JrttChannel(config);

            } else if (ChannelUtil.isGdt(channelName)) {
                channel = new GdtChannel(config);

            } else if (ChannelUtil.isKshou(channelName)) {
                channel = new KwaiChannel(config);
            } else if (ChannelUtil.isPdd(channelName)) {
                channel = new PddChannel(config);
            } else {
                AppLog.d("ToSdk", tag, "channel不合法");
            }
        }
        if (channel != null) {
            channel.init(true);
        }
    }

    public void init() {
        if (channel != null) {
            channel.init(false);
        }
    }

    private AbstractChannel channel;

    private ActionManager() {

    }
}
