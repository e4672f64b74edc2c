// Stand-in for the AnyThink SDK: what is sent with an own native ad's event: placement, extra text, view size and click point.
package adsdk.core.ad;

import com.anythink.basead.ui.OwnNativeAdView;

public class AdEventParams {
    public final String placementId;
    public final String extra;
    public int width;
    public int height;
    public OwnNativeAdView.ClickRecord clickRecord;

    public AdEventParams(String placementId, String extra) {
        this.placementId = placementId;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return placementId + " " + extra + " " + width + "x" + height;
    }
}
