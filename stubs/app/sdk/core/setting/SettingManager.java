// Stand-in for the AnyThink SDK: per-app settings store; no settings come from the SDK's server, so no report config is set.
package app.sdk.core.setting;

import android.content.Context;

import com.anythink.core.common.finally$super;

import java.util.HashMap;
import java.util.Map;

public class SettingManager {
    private static SettingManager instance;
    private final Map<String, Setting> settings = new HashMap<>();

    public static synchronized SettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /** The settings of an app id (empty until set). */
    public synchronized Setting getSetting(String appId) {
        Setting setting = settings.get(appId);
        if (setting == null) {
            setting = new Setting();
            settings.put(appId, setting);
        }
        return setting;
    }

    public static class Setting {
        private finally$super reportConfig;

        /** The report settings, or null when none were given. */
        public finally$super getReportConfig() {
            return reportConfig;
        }
    }
}
