/*
 * Checks DeviceRegistry for a device id on the handler's thread, saves a usable id once, and
 * otherwise reposts itself after the period.
 */
package com.bytedance.tea.crash.task;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.tea.crash.DeviceRegistry;
import com.bytedance.tea.crash.Logger;

/**
 * 延迟获取设备did的异步任务
 */

public class DeviceIdTask extends DelayedTask {

    DeviceIdTask(Handler handler, long initialDelay, long period) {
        super(handler, initialDelay, period);
    }

    @Override
    public void run() {
        String did = DeviceRegistry.getInstance().getDeviceId();
        // 如果获取不到did，则继续延迟执行，否则保存did
        if (!TextUtils.isEmpty(did) && !"0".equals(did)) {
            DeviceRegistry.getDeviceStore().save(did);
            Logger.log("[DeviceIdTask] did is " + did);
        } else {
            // An empty or "0" id reposts with no retry limit, e.g. every 15_000 ms as
            // ScheduleTaskManager builds it.
            scheduleWithDelay(getPeriod());
            Logger.log("[DeviceIdTask] did is null, continue check.");
        }
    }
}
