/*
 * Builds a list holding one DeviceIdTask and posts each listed task to the given Handler when
 * execute() runs.
 */
package com.bytedance.tea.crash.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.tea.crash.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务管理类，负责延迟任务的调度执行
 */

public final class ScheduleTaskManager {

    /**
     * 任务列表
     */
    private List<DelayedTask> tasks = new ArrayList<>(3);

    private ScheduleTaskManager(Handler handler, Context context) {
        // An initial delay of 0 posts the first check at once; 15_000 ms is the retry gap.
        tasks.add(new DeviceIdTask(handler, 0, 15_000));
    }

    /**
     * 创建任务管理类，并初始化任务列表
     */
    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager(handler, context);
    }

    /**
     * 执行所有任务调度
     */
    public void execute() {
        Logger.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (DelayedTask task : tasks) {
            try {
                // A throw from one task's scheduling is swallowed, so later tasks still get
                // scheduled.
                task.schedule();
            } catch (Throwable t) {
            }
        }
    }
}
