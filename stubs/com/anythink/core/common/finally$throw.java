// Stand-in for the AnyThink (TopOn) ad SDK: one cached ad of a placement: its adapter and how often it was shown.
package com.anythink.core.common;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public class finally$throw {
    private final BaseAd adapter;
    private int showCount;

    public finally$throw(BaseAd adapter) {
        this.adapter = adapter;
    }

    /** The adapter holding the ad. */
    public BaseAd instanceof__3() {
        return adapter;
    }

    /** How often it was shown. */
    public int finally__4() {
        return showCount;
    }

    /** Sets how often it was shown. */
    public void else__9(int showCount) {
        this.showCount = showCount;
    }

}
