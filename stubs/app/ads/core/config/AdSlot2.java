// Stand-in for the AnyThink (TopOn) ad SDK: placement settings from the SDK's strategy server.
package app.ads.core.config;

public class AdSlot2 {
    private final int autoRefresh;
    private final int autoLoadMode;

    public AdSlot2(int autoRefresh, int autoLoadMode) {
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
