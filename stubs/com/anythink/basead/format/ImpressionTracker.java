// Stand-in for the AnyThink (TopOn) ad SDK: counts own-ad impressions per placement and size.
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.core.common.adtracking.BaseCacheConfig;

import java.util.HashMap;
import java.util.Map;

public class ImpressionTracker {
    private static final ImpressionTracker INSTANCE = new ImpressionTracker();
    private final Map<String, Integer> counts = new HashMap<>();

    public static ImpressionTracker getInstance() {
        return INSTANCE;
    }

    public static String buildSize(int width, int height) {
        return width + "x" + height;
    }

    public synchronized void track(Context context, String size, BaseCacheConfig config, int trackingMode) {
        String key = (config == null ? "" : config.getPlacementId()) + "|" + size + "|" + trackingMode;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

}
