/*
 * Runs a task on a single named scheduler thread once an hour, starting as soon as start is
 * called. Each run sends an "active_background_process" analytics event, asks BatteryHelper to
 * check its threshold and tracks a "protectProcess" event. start is synchronized and returns early
 * once the executor exists, so repeated calls schedule one task only.
 */
package com.lanlevio.cleaner.network;

import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.battery.BatteryHelper;
import com.lib.common.thread.NamedThreadFactoryBuilder;
import com.lib.sensors.SensorsTracker;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Hourly heartbeat for the background process.
 */
public class ProcessHeartBeat implements Runnable {

    public static ProcessHeartBeat getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ProcessHeartBeat INSTANCE = new ProcessHeartBeat();
    }

    private ScheduledExecutorService executor;

    private ProcessHeartBeat() {
    }

    private void prepareHeartBeat() {
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = new ScheduledThreadPoolExecutor(1,
                new NamedThreadFactoryBuilder()
                        .setNameFormat("heart_beat-pool-%d")
                        .build());
        // With an initial delay of 0, the first run happens right away. Under scheduleAtFixedRate,
        // an exception thrown from run stops all later runs.
        executor.scheduleAtFixedRate(this, 0, 1, TimeUnit.HOURS);
    }

    @Override
    public void run() {
        EventBuilder.create("active_background_process").send();

        prepareHeartBeat();

        BatteryHelper.getInstance().notifyIfThresholdCrossed();
        SensorsTracker.getInstance().trackEvent("protectProcess", null);
    }
}
