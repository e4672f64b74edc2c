/*
 * Singleton that reports a heartbeat event to the server while any activity is started. A
 * single-thread scheduler ticks once a second, and a tick counts only while the app is active.
 * After every intervalSeconds counted ticks, one report is sent. Activity start and stop callbacks
 * keep the active flag up to date.
 */
package app.util;

import android.app.Activity;

import app.core.ActivityManager2;
import com.to.base.common.AppLog;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.lib.common.thread.NamedThreadFactoryBuilder;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeat implements ActivityManager2.ActivityListener, Runnable {
    private static final int DEFAULT_INTERVAL_SECONDS = 30;
    private boolean active;
    private int intervalSeconds;
    private ScheduledExecutorService scheduler;
    private RequestParams request;
    private long tickCount;

    /**
     * The request is built once and reused, so it reports the interval that was set when the first
     * heartbeat went out.
     */
    private void sendHeartBeat() {
        if (request == null) {
            request = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000037")
                    .setParam1(String.valueOf(intervalSeconds))
                    .build();
        }

        ServerApi.reportDotAction("", request, null);
    }

    private HeartBeat() {
        intervalSeconds = DEFAULT_INTERVAL_SECONDS;
        // Reads the current state, because activities may already have started before this
        // listener is added.
        active = ActivityManager2.getInstance().hasStartedActivities();
        ActivityManager2.getInstance().addActivityListener(this);
    }


    private static class HeartBeatHolder {
        private static final HeartBeat INSTANCE = new HeartBeat();
    }

    public static HeartBeat getInstance() {
        return HeartBeatHolder.INSTANCE;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.active = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Asks again instead of clearing the flag, so stopping one activity keeps the heartbeat
        // running while another is still started.
        active = ActivityManager2.getInstance().hasStartedActivities();
    }

    /**
     * Only the first call takes effect; later calls log and return. An interval of zero or less
     * falls back to 30 seconds.
     */
    public synchronized void start(int intervalSeconds) {
        if (scheduler != null) {
            AppLog.d("ToSdk", "ExecutorService already started!");
            return;
        }
        this.intervalSeconds = intervalSeconds > 0 ? intervalSeconds : DEFAULT_INTERVAL_SECONDS;
        scheduler = new ScheduledThreadPoolExecutor(1,
                new NamedThreadFactoryBuilder().setNameFormat("heart_beat-pool-%d").build());
        scheduler.scheduleAtFixedRate(this, 0, 1000, TimeUnit.MILLISECONDS);
        AppLog.d("ToSdk", "start heart beat, interval = " + intervalSeconds);
    }

    @Override
    public void run() {
        if (!active) {
            return;
        }
        // Example: with an interval of 30, the 30th, 60th and 90th active ticks each send a
        // report. Inactive ticks return before incrementing, so paused time does not count.
        if (++tickCount % intervalSeconds == 0) {
            sendHeartBeat();
            AppLog.d("ToSdk", "upload heart beat, seconds = " + tickCount);
        }
    }
}
