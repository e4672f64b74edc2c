// Stand-in for the AnyThink SDK: the placement settings store under the name its storage code uses; the settings are those of app.ads.core.config.CacheInfoStore.
package sdk.storage.cache.placement;

import android.content.Context;

public class CacheInfoStore {
    private static CacheInfoStore instance;
    private final app.ads.core.config.CacheInfoStore store;

    private CacheInfoStore(app.ads.core.config.CacheInfoStore store) {
        this.store = store;
    }

    public static synchronized CacheInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheInfoStore(app.ads.core.config.CacheInfoStore.getInstance(context));
        }
        return instance;
    }

    /** The settings of a placement, or null while none were fetched. */
    public AdSlot getAdSlot(String placementId) {
        return store.getSlot(placementId);
    }
}
