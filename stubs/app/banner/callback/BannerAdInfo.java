// Stand-in for the AnyThink (TopOn) ad SDK: base of a banner network adapter; no network adapter extends it here, so the banner view it is given is not kept.
package app.banner.callback;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public abstract class BannerAdInfo extends BaseAd {
    public void setATBannerView(ATBannerView bannerView) {
    }
}
