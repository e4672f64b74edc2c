// Stand-in for the AnyThink (TopOn) ad SDK: remembers when a unit's timed-cache ad was last shown.
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.core.common.adtracking.AdUnitConfig;

import java.util.HashMap;
import java.util.Map;

public class TimedCacheHelper {
    private static final TimedCacheHelper INSTANCE = new TimedCacheHelper();
    private final Map<String, Long> shownAt = new HashMap<>();

    public static TimedCacheHelper getInstance() {
        return INSTANCE;
    }

    public static String buildKey(AdUnitConfig unit) {
        return unit == null ? "" : unit.placementId + "_" + unit.width + "x" + unit.height;
    }

    public synchronized void cache(Context context, String key) {
        shownAt.put(key, System.currentTimeMillis());
    }
}
