// Stand-in for the AnyThink (TopOn) ad SDK: request settings of an own (AnyThink) ad: placement and ad format.
package com.anythink.core.common.adtracking;

public class AdConfig {
    public String placementId;
    public int format;
}
