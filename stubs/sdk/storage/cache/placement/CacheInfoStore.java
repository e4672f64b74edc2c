// Stand-in for the AnyThink SDK: placement settings fetched from the SDK's strategy server, which is not there, so no placement has any.
package sdk.storage.cache.placement;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CacheInfoStore {
    private static CacheInfoStore instance;
    private final Map<String, AdSlot> slots = new HashMap<>();

    public static synchronized CacheInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheInfoStore();
        }
        return instance;
    }

    /** The settings of a placement, or null while none were fetched. */
    public synchronized AdSlot getAdSlot(String placementId) {
        return slots.get(placementId);
    }
}
