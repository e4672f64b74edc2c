/*
 * Starts the Umeng analytics SDK and guards later use through the static initialized flag, which
 * EventBuilder.send, trackDemoEvent and getDeviceInfo check before touching the SDK. init
 * configures logging, initializes UMConfigure, forwards activity resume and pause for session
 * tracking, and turns on in-process event collection. The flag is set only after all of these
 * return. When the SDK classes are absent, the resulting NoClassDefFoundError is caught, the flag
 * stays false and every later report is skipped.
 */
package app.umeng.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 初始化友盟标准版SDK，注意：必须包含相应的aar，否则会出现找不到类的异常
 */
public class UmengAgent {
    public static final String TAG = "UMAgent";
    /**
     * Written only by init and never reset; false means init has not run or threw
     * NoClassDefFoundError.
     */
    public static boolean initialized;

    /**
     * 初始化，输出log表示初始化成功、失败
     *
     * @param context app上下文，用于初始化SDK
     * @param appKey  应用key
     * @param channel 渠道
     */
    public static void init(Application context, String appKey, String channel) {
        // Only NoClassDefFoundError is caught; any other exception from the SDK calls reaches the
        // caller and leaves initialized false.
        try { // 捕获找不到类的异常
            boolean debug = MachineUtils.isDebuggable(context);
            if (debug) {
                // 在开发阶段开启SDK的log日志
                UMConfigure.setLogEnabled(true);
            }
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            // Each activity's resume and pause go to MobclickAgent.onResume and onPause; the other
            // callbacks do nothing.
            registerLifecycle(context);
            // 开启进程内事件采集功能
            UMConfigure.setProcessEvent(true);

            AppLog.i("ToSdk", TAG, "initUmengSDK DONE!", channel);
            initialized = true;
            // In debug builds the identifiers are built only so they get logged; the returned
            // string is discarded.
            if (debug) {
                getDeviceInfo(context);
            }
        } catch (NoClassDefFoundError e) {
            AppLog.i("ToSdk", TAG, "initUmengSDK", "没有集成UmengSDK或缺少相关aar");
            e.printStackTrace();
        }
    }

    /**
     * 注册SDK生命周期
     *
     * @param context app上下文，用于初始化SDK
     */
    private static void registerLifecycle(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 测试友盟是否可用
     *
     * @param context app上下文，用于初始化SDK
     */
    public static void trackDemoEvent(Context context) {
        // Sends one fixed sample event with string and numeric attributes through onEventObject,
        // as a check that reporting works.
        if (!initialized) {
            AppLog.i("ToSdk", TAG, "初始化不成功");
            return;
        }
        // 事件名称
        String event_name = "play_music";
        Map<String, Object> params = new HashMap<>();
        // 发送 KEY-VALUE 的统计对象.
        params.put("music_type", "popular");
        params.put("singer", "JJ");
        params.put("song_name", "A_Thousand_Years_Later");
        params.put("song_price", 100);

        // 发送统计
        MobclickAgent.onEventObject(context, event_name, params);
        AppLog.i("ToSdk", TAG, "onEventObjectDemo", "已上报一条信息", params);
    }

    /**
     * 获取设备标识信息
     *
     * @param context app上下文，用于初始化SDK
     * @return 字符串，包含设备标识信息
     */
    public static String getDeviceInfo(Context context) {
        if (!initialized) {
            AppLog.i("ToSdk", TAG, "初始化不成功");
            return null;
        }
        // Stays null when the DeviceConfig calls throw, because the catch block leaves it unset.
        String deviceInfo = null;
        try {
            String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
            String mac = DeviceConfig.getMac(context);
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            // Values are appended unescaped, giving for example {"device_id":"abc","mac":"xy"}; a
            // null id appears as the text null inside the quotes.
            builder.append("\"device_id\":\"").append(deviceId).append("\",");
            builder.append("\"mac\":\"").append(mac).append("\"");
            builder.append("}");
            deviceInfo = builder.toString();

            AppLog.i("ToSdk", TAG, "getDeviceInfo", "设备识别信息", deviceInfo);
        } catch (Exception e) {
        }
        return deviceInfo;
    }
}
