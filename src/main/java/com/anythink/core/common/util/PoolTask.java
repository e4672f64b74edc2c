/*
 * Base for runnable units of work: run() simply calls the subclass's execute(), and a timestamp
 * can be stored with the task for later logging.
 */
package com.anythink.core.common.util;

public abstract class PoolTask implements Runnable {
    protected TaskListener listener;
    protected boolean enabled = true;
    protected int priority = PRIORITY_HIGH;
    /**
     * Zero until the submitter sets it; ThreadPoolManager stores whole seconds since the epoch
     * here.
     */
    private long timestamp = 0;

    /**
     * 任务执行内容
     */
    public abstract void execute();

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_LOW = 3;

    @Override
    public void run() {
        execute();
    }

    private void setListener(TaskListener listener) {
        this.listener = listener;
    }


}
