/*
 * Channel backed by TurboAgent, configured from config.kshouAppId, config.kshouAppName and
 * config.channel. Register, activate and purchase each call init(false) first and then a
 * TurboAgent method. Start-app instead reports next-day retention once, on the calendar day after
 * the timestamp stored under "sp_key_first_init_time" in "sp_name_sdk". Every TurboAgent call
 * catches NoClassDefFoundError, so a missing SDK library is logged, not thrown.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.to.base.common.AppLog;
import com.lib.common.utils.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.core.ActivityManager2;

public final class KwaiChannel extends AbstractChannel {

    private static final String actionTag = "ACTION_SDK_KSHOU";

    public KwaiChannel(ChannelConfig config) {
        super(config);
    }

    @Override
    public void onPurchase() {
        init(false);
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventPurchase");
            TurboAgent.onGameWatchRewardVideo();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void onStartApp() {
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventStartApp");
            // 首次初始化的次日上报次留
            final int nextDayInt = toDateInt(addOneDay(SharedPrefs.getNamed("sp_name_sdk").getLong("sp_key_first_init_time")));
            final int nowTimeInt = toDateInt(System.currentTimeMillis());
            final boolean hadNextDayStayReport = SharedPrefs.getNamed("sp_name_action").getBoolean("sp_key_next_day_stay");
            // initialized is required because onStartApp does not call init itself. If the first
            // start on D+1 comes before any successful init, the report is skipped, but the flag
            // stays false, so a later start that day can still send it.
            if (nowTimeInt == nextDayInt && !hadNextDayStayReport && initialized) {
                AppLog.d("ToSdk", ActionManager.tag, actionTag, "onNextDayStay");
                TurboAgent.onNextDayStay();
                SharedPrefs.getNamed("sp_name_action").putBoolean2("sp_key_next_day_stay", true);
            }

        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    @Override
    public void onActive() {
        init(false);
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventActive");
            TurboAgent.onAppActive();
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

        // Only setConfig's init(true) checks READ_PHONE_STATE, returning silently without it;
        // event calls use init(false) and skip the check.
        if (withCheckPermission) {
            final boolean hasPhonePermission = super.checkPhonePermission();
            if (!hasPhonePermission) {
                return;
            }
        }

        if (TextUtils.isEmpty(config.kshouAppId) || TextUtils.isEmpty(config.kshouAppName)) {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "快手appId或appName为空!");
            super.reportResult(false, "快手appId或appName为空!");
            return;
        }

        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化快手回传SDK Begin");
            TurboAgent.init(
                    TurboConfig.TurboConfigBuilder.create(ActivityManager2.getApplication())
                            .setAppId(config.kshouAppId).setAppName(config.kshouAppName)
                            .setAppChannel(config.channel).setEnableDebug(true).build());
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "初始化快手回传SDK End");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
            super.reportResult(false, "NoClassDefFoundError，请检查[monitorsdk-xxx.aar]资源文件是否缺失");
            return;
        }

        initialized = true;
        super.reportResult(true, "");
    }

    @Override
    public void onRegister() {
        init(false);
        try {
            AppLog.d("ToSdk", ActionManager.tag, actionTag, "onEventRegister");

            TurboAgent.onRegister();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            AppLog.d("ToSdk", ActionManager.tag, actionTag, e.getMessage());
        }
    }

    /**
     * Formats the instant in the default time zone as yyyyMMdd and parses the result, turning a
     * local calendar day into an eight-digit int that compares with ==; Locale.ENGLISH keeps the
     * digits ASCII for parseInt.
     */
    private static int toDateInt(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        return Integer.parseInt(formatter.format(new Date(timestamp)));
    }

    /**
     * Calendar's DAY_OF_MONTH add rolls over month and year ends, so the last day of a month
     * becomes the first of the next, with the time of day kept.
     */
    private static long addOneDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

}
