/*
 * Reads the battery charge percentage and schedules a low-battery notification when the charge
 * drops past one of four thresholds. One shared instance keeps the percentage seen on the previous
 * check. notifyIfThresholdCrossed reads the current value through queryBatteryCapacity, which
 * prefers the battery service and falls back to the sticky broadcast in readBatteryPercent,
 * compares it with the stored value, then stores it.
 */
package com.lanlevio.cleaner.function.battery;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import app.activity.notify.BatteryNotifyActivity;

import com.lib.common.base.BaseApplication;

/**
 * 电量相关助手
 * 获取电量信息，并在电量低于阈值时触发提醒。
 * 单例模式。
 */
public class BatteryHelper {

    /** 低电量阈值（百分比） */
    private static final int[] LEVEL_THRESHOLDS = {20, 15, 10, 5};

    private static final BatteryHelper INSTANCE = new BatteryHelper();

    /** 上次记录的电量百分比 */
    private int lastLevel = 0;

    private BatteryHelper() {}

    /**
     * 获取单例实例
     */
    public static BatteryHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 返回当前电池电量百分比。
     * 通过系统 ACTION_BATTERY_CHANGED Sticky 广播获取。
     */
    public int readBatteryPercent() {
        Context context = new ContextWrapper(BaseApplication.getInstance());
        // A null receiver registers nothing; the call only returns the last sticky battery
        // broadcast, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return 0;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division scales the raw level to a percentage, e.g. level 3 on scale 4 gives 300
        // / 4 = 75.
        return (level * 100) / scale;
    }

    /**
     * （Android Lollipop 及以上）通过 {@link BatteryManager} 获取电量百分比。
     * 若返回 0，则回退至 {@link #readBatteryPercent()}。
     */
    public int queryBatteryCapacity() {
        if (Build.VERSION.SDK_INT >= 21) {
            BatteryManager bm = (BatteryManager) BaseApplication.getInstance()
                    .getSystemService(Context.BATTERY_SERVICE);
            int capacity = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // A capacity of 0 is treated as unavailable, so a 0 reading also goes to the broadcast
            // fallback.
            if (capacity != 0) {
                return capacity;
            }
        }
        return readBatteryPercent();
    }

    /**
     * 检查电量是否跌破阈值；若上次 >= 阈值且本次 < 阈值，触发低电量提醒。
     * 阈值判定依据：{@link #LEVEL_THRESHOLDS}（20%, 15%, 10%, 5%）。
     */
    public void notifyIfThresholdCrossed() {
        int currentLevel = queryBatteryCapacity();

        int crossedThreshold = 0;
        // Thresholds run from highest to lowest and the loop stops at the first match, so a drop
        // from 22 to 8 reports 20, not 10; since lastLevel starts at 0, the first call never
        // matches.
        for (int threshold : LEVEL_THRESHOLDS) {
            if (lastLevel >= threshold && currentLevel < threshold) {
                crossedThreshold = threshold;
                break;
            }
        }
        if (crossedThreshold > 0) {
            BatteryNotifyActivity.scheduleBatteryNotify(
                    BaseApplication.getInstance(), crossedThreshold);
        }
        // Updated on every call, so a rise in charge re-arms thresholds that were already
        // reported.
        lastLevel = currentLevel;
    }
}
