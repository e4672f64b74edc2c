/*
 * The shared instance loads lazily from DownloadComponentManager on first use, and load replaces
 * it whenever called. fromJson builds an unshared instance. Every read goes to the wrapped
 * JSONObject, with a default for missing keys.
 */
package app.downloader.sdk.core.common.config;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import org.json.JSONObject;

/**
 * Downloader settings read from a JSON object. The shared instance follows the component
 * manager's settings payload and is re-read by load(); fromJson wraps a task's own settings.
 */
public class AppConfig {
    /**
     * volatile, so a thread reading it outside the lock sees a fully built object once load has
     * set it.
     */
    private static volatile AppConfig instance;
    private final JSONObject json;

    private AppConfig(JSONObject json) {
        // A null payload becomes an empty object, so every getter returns its default.
        this.json = json != null ? json : new JSONObject();
    }

    public static synchronized void load() {
        instance = new AppConfig(DownloadComponentManager.getConfigJson());
    }

    public static AppConfig getInstance() {
        // The first use loads; later calls return the cached object until load runs again.
        if (instance == null) {
            load();
        }
        return instance;
    }

    public static AppConfig getConfig() {
        return getInstance();
    }

    public static AppConfig fromJson(JSONObject json) {
        return new AppConfig(json);
    }

    public int getInt(String key, int defaultValue) {
        // optInt coerces numbers and numeric strings, and returns the default for a missing or
        // non-numeric value.
        return json.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = json.opt(key);
        // Numbers count as booleans: 0 is false and any other value is true. For example, 2 gives
        // true, while 0.5 truncates to 0 and gives false.
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        // Other values, such as the string "true", go to optBoolean, and a missing key gets the
        // default.
        return json.optBoolean(key, defaultValue);
    }
}
