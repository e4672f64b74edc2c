/*
 * Collects string parameters for one Umeng custom event through chained setters and reports it
 * with send(). create() fixes the event id, the setters fill one map keyed by the KEY_ constants
 * or by caller keys, and send() reads UmengAgent.initialized, so UmengAgent.init must have
 * succeeded first or the event is only logged as a warning and dropped.
 */
package app.umeng.stats;

import android.os.Build;
import android.text.TextUtils;

import app.core.ActivityManager2;
import com.to.base.common.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 自定义事件builder
 */
public class EventBuilder {
    public static final String TAG = "UMAgent";

    public static final String KEY_MODEL = "model";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_FROM = "from";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_LOCAL_SERVICE_ALIVE = "isLocalServiceAlive";
    public static final String KEY_WALLPAPER_SERVICE_ALIVE = "isWallPaperServiceAlive";
    public static final String KEY_SPEND = "spend";

    private String eventId;
    /**
     * A later put with the same key overwrites the earlier one, so setModel followed by
     * setDeviceInfo keeps Build.MODEL.
     */
    private Map<String, String> params = new HashMap<>();

    private EventBuilder(String eventId) {
        this.eventId = eventId;
    }

    public static EventBuilder create(String eventId) {
        return new EventBuilder(eventId);
    }

    public EventBuilder setModel(String model) {
        params.put(KEY_MODEL, model);
        return this;
    }

    public EventBuilder addParam(String key, String value) {
        // A pair with an empty or null key or value is skipped silently; setModel and setFrom
        // store their value without this check.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public void send() {
        if (!UmengAgent.initialized) {
            AppLog.w("ToSdk", TAG, "初始化未初始化或失败");
            return;
        }
        // An empty map selects the id-only onEvent overload instead of sending an empty attribute
        // map.
        if (params.size() > 0) {
            MobclickAgent.onEvent(ActivityManager2.getApplication(), eventId, params);
        } else {
            MobclickAgent.onEvent(ActivityManager2.getApplication(), eventId);
        }
        AppLog.i(TAG, "上传统计：", eventId, params);
    }

    ///////////////////////////////////////////////////////////////////////////
    // sugar
    ///////////////////////////////////////////////////////////////////////////

    public EventBuilder setFrom(String from) {
        params.put(KEY_FROM, from);
        return this;
    }

    public EventBuilder setDuration(int duration) {
        // For example, 1500 is stored as the string "1500".
        params.put(KEY_DURATION, String.valueOf(duration));
        return this;
    }

    public EventBuilder setDeviceInfo() {
        params.put(KEY_MODEL, android.os.Build.MODEL);
        params.put(KEY_SYSTEM_VERSION, android.os.Build.VERSION.RELEASE);
        return this;
    }

}
