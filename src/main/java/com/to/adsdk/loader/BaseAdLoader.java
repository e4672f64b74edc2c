/*
 * Base class for the network loaders. It holds the shared error codes and messages, a lazily
 * created in-memory cache of loaded ads, and event reporting through AdDotReporter. Each cache
 * entry is wrapped in a TimedValue with its insertion time and held by a SoftReference, so the
 * garbage collector may clear it under memory pressure. getCache then removes the dead key and
 * returns null. The map is a plain HashMap created on the first put and has no synchronization of
 * its own.
 */
package com.to.adsdk.loader;

import android.text.TextUtils;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.TimedValue;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdLoader implements AdLoader {
    public static final String TAG = "BaseAdLoader";
    public static final String AD_EMPTY = "ad is empty";
    public static final String AD_NOT_READY = "ad not ready";
    public static final String RENDER_ERROR = "ad render error";
    public static final String TIME_OUT = "time out";
    public static final String NO_CONFIG = "no or wrong ad config";
    public static final String VIEW_NULL = "ad view is null";
    public static final String NO_IMPLEMENTATION_MSG = "method no implementation";
    public static final String NOT_ACTIVITY_MSG = "context must be Activity";
    /**
     * These codes reach listeners as strings inside AdError2, as in the subclasses' fallback
     * paths.
     */
    public static final int CODE_UNKNOWN = -9999;
    public static final int CODE_SKIPPED = -9998;
    public static final int CODE_LOAD_FAIL = -9994;
    public static final int CODE_NO_IMPLEMENTATION = -9995;
    public static final int CODE_NO_APP_ID = -9996;
    public static final int CODE_NOT_ACTIVITY = -9993;
    public static final int CODE_TIMEOUT = -9992;
    public static final int CODE_FALLBACK = -9991;

    /**
     * Stays null until the first putCache. Reads and removals treat null as an empty cache.
     */
    private Map<String, SoftReference<TimedValue>> cache;

    public void removeCache(String cacheKey) {
        AppLog.i("ToSdk", TAG, "removeCacheAd", cacheKey);
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    /**
     * Returns null for an empty key, a missing entry, or an entry whose referent was collected,
     * and removes that last kind from the map. The cast to V is unchecked, so a caller asking for
     * the wrong type gets a ClassCastException where it uses the value, not here.
     */
    @SuppressWarnings("unchecked")
    protected <V> V getCache(String key) {
        if (!TextUtils.isEmpty(key) && cache != null) {
            SoftReference<TimedValue> ref = cache.get(key);
            AppLog.i("ToSdk", TAG, "getCacheAd ref", ref, key);
            if (ref != null) {
                TimedValue<Object> wrap = ref.get();
                AppLog.i("ToSdk", TAG, "getCacheAd wrap", wrap, key);
                if (wrap != null) {
                    return (V) wrap.value;
                } else {
                    cache.remove(key);
                }
            }
        }
        return null;
    }

    /**
     * Replaces any entry with the same key, and stamps the new value with the current wall-clock
     * time.
     */
    protected <V> void putCache(String cacheKey, V value) {
        AppLog.i("ToSdk", TAG, "putCacheAd", cacheKey);
        if (cache == null) {
            cache = new HashMap<>();
        }
        TimedValue<V> timedValue = new TimedValue<>(value, System.currentTimeMillis());
        cache.put(cacheKey, new SoftReference<TimedValue>(timedValue));
    }

    public void reportEvent(AdConfig adConfig) {
        AdDotReporter.sendAdEvent(adConfig);
    }

}
