// Stand-in for the AnyThink SDK: a placement's stored settings: the own ads with their show rules.
package sdk.storage.cache.placement;

import com.anythink.core.common.adtracking.AdUrlBuilder;

import java.util.List;

public class AdSlot {
    private final List<AdUrlBuilder> adUrlBuilders;

    public AdSlot(List<AdUrlBuilder> adUrlBuilders) {
        this.adUrlBuilders = adUrlBuilders;
    }

    public List<AdUrlBuilder> getAdUrlBuilders() {
        return adUrlBuilders;
    }
}
