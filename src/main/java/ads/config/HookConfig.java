/*
 * Keeps one process-wide HookSettings parsed from JSON and answers enabled, count and interval
 * queries from it, with fixed fallbacks until load has been called.
 */
package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

public class HookConfig {
    private static HookSettings settings;
    public static boolean isEnabled() {
        return settings != null && settings.enabled;
    }

    /**
     * Returns 30 only before any load. After a load whose JSON failed to parse, settings is a
     * fresh object and this returns 0.
     */
    public static int getInterval() {

        return settings == null ? 30 : settings.interval;
    }

    /**
     * Builds the new settings in a local and then replaces the shared field. On a JSON error the
     * replacement has enabled false and count and interval 0.
     */
    public static void load(String configStr) {
        HookSettings settings = null;
        try {
            settings = new HookSettings();
            JSONObject jsonObject = new JSONObject(configStr);
            settings.enabled = jsonObject.optInt("switch", 0) == 1;
            settings.count = jsonObject.optInt("count");
            settings.interval = jsonObject.optInt("interval");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HookConfig.settings = settings;
    }

    public static int getCount() {
        return settings == null ? 0 : settings.count;
    }

    public static class HookSettings {
        public boolean enabled;
        public int count;
        public int interval;
    }
}
