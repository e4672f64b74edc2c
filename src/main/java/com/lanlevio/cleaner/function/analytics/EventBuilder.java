/*
 * Builds one analytics event with string parameters and sends it through Umeng's
 * MobclickAgent.onEvent against the application instance, then logs the event name and parameters.
 * Callers chain create, any of the setters or put, and finally send.
 */
package com.lanlevio.cleaner.function.analytics;

import android.os.Build;

import com.lib.common.base.BaseApplication;
import com.to.base.common.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private static final String UMENG_TAG = "UMAgent";

    /**
     * Parameter key strings; setModel and putDeviceInfo both write under MODEL, so whichever of
     * them runs last decides the value sent.
     */
    public static final String LOCAL_SERVICE_ALIVE = "isLocalServiceAlive";
    public static final String SPEND = "spend";
    public static final String SYSTEM_VERSION = "systemVersion";
    public static final String MODEL = "model";
    public static final String WALLPAPER_SERVICE_ALIVE = "isWallPaperServiceAlive";
    public static final String FROM = "from";

    private String eventName;
    /**
     * HashMap semantics: putting the same key twice keeps only the latest value, so each key
     * appears once in the sent event.
     */
    private Map<String, String> params = new HashMap<>();

    private EventBuilder(String name) {
        this.eventName = name;
    }

    public static EventBuilder create(String name) {
        return new EventBuilder(name);
    }

    public EventBuilder setModel(String model) {
        params.put(MODEL, model);
        return this;
    }

    public EventBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventBuilder setFrom(String from) {
        params.put(FROM, from);
        return this;
    }

    public EventBuilder putDeviceInfo() {
        params.put(MODEL, Build.MODEL);
        params.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        return this;
    }

    public void send() {
        // With no parameters the name-only onEvent overload is used instead of passing an empty
        // map, e.g. EventBuilder.create(EventNames.FIRST_SHOW_SPLASH).send() takes the else
        // branch.
        if (params.size() > 0) {
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventName, params);
        } else {
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventName);
        }
        // Logged after the send call, so the log shows the map exactly as it was passed to
        // onEvent.
        AppLog.d(UMENG_TAG, "上传统计：", eventName, params);
    }
}
