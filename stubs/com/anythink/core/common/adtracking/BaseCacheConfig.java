// Stand-in for the AnyThink (TopOn) ad SDK: base of cached own-ad data without tracking urls (short text, timed cache).
package com.anythink.core.common.adtracking;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCacheConfig extends AdTrackingBase<AdSize> {
    /** Cached configs carry no tracking urls. */
    @Override
    public List<String> buildUrls(AdSize adSize) {
        return new ArrayList<>();
    }
}
