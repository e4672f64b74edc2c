// Stand-in for the AnyThink (TopOn) ad SDK: settings of an own-ad unit: placement, size and tracking mode.
package com.anythink.core.common.adtracking;

public class AdUnitConfig {
    public String placementId;
    public int width;
    public int height;
    public int trackingMode;
}
