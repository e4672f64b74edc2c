/*
 * Base for Runnables that post themselves to an Android Handler: schedule() makes the first run,
 * and a subclass calls scheduleWithDelay from run() to repeat. The period is only stored here for
 * subclasses to read.
 */
package com.bytedance.tea.crash.task;

import android.os.Handler;

/**
 * 延迟任务抽象类
 */

public abstract class DelayedTask implements Runnable {

    /**
     * 异步处理handler
     */
    private Handler handler;
    /**
     * 第一次执行的延迟间隔
     */
    private final long initialDelay;
    /**
     * 再次执行的间隔
     */
    private final long period;

    DelayedTask(Handler handler, long initialDelay, long period) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    long getPeriod() {
        return period;
    }

    long getInitialDelay() {
        return initialDelay;
    }

    /**
     * 调度该任务，首次执行按初始延迟
     */
    void schedule() {
        // A delay of zero or less skips postDelayed and posts the task to run as soon as possible.
        if (getInitialDelay() > 0) {
            handler.postDelayed(this, getInitialDelay());
        } else {
            handler.post(this);
        }
    }

    /**
     * 再次调度该任务
     */
    void scheduleWithDelay(long delay) {
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }
}
