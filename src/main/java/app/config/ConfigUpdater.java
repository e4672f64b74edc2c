/*
 * Re-requests remote configuration on a fixed eight-hour cycle from a background thread, through a
 * lazily created singleton. startUpdateTimer starts the schedule.
 */
package app.config;

import com.to.base.common.AppLog;

import ads.config.RemoteConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ConfigUpdater {

    /**
     * The value is in seconds: 8 * 3600 = 28800. It is both the initial delay and the period, so
     * the first request comes eight hours after start.
     */
    private static final long UPDATE_INTERVAL = 8 * 3600L;
    private static final String TIMER_NAME = "ConfigUpdateTimer";

    private ConfigUpdater() {

    }

    public static ConfigUpdater getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ConfigUpdater INSTANCE = new ConfigUpdater();
    }

    /**
     * Each call creates its own single-thread scheduled executor, so two calls run two independent
     * timers.
     */
    public void startUpdateTimer() {
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                AppLog.d(TIMER_NAME, "scheduleAtFixedRate", "run");
                RemoteConfig.requestConfig(null);
            }
        }, UPDATE_INTERVAL, UPDATE_INTERVAL, TimeUnit.SECONDS);
    }

}
