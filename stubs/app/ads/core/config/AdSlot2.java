// Stand-in for the AnyThink (TopOn) ad SDK: placement settings from the SDK's strategy server: refresh and load modes beside the own ads' show rules.
package app.ads.core.config;

import com.anythink.core.common.adtracking.AdUrlBuilder;

import java.util.List;

import sdk.storage.cache.placement.AdSlot;

public class AdSlot2 extends AdSlot {
    private final int autoRefresh;
    private final int autoLoadMode;

    public AdSlot2(int autoRefresh, int autoLoadMode, List<AdUrlBuilder> adUrlBuilders) {
        super(adUrlBuilders);
        this.autoRefresh = autoRefresh;
        this.autoLoadMode = autoLoadMode;
    }

    /** 1: reload the placement after each show. */
    public int getAutoRefresh() {
        return autoRefresh;
    }

    /** 1: the SDK keeps the placement loaded by itself. */
    public int getAutoLoadMode() {
        return autoLoadMode;
    }
}
