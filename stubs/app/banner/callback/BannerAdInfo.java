// Stand-in for the AnyThink (TopOn) ad SDK: base of a banner network adapter; the loaded banner is shown in the banner view it is given.
package app.banner.callback;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public abstract class BannerAdInfo extends BaseAd {
    private ATBannerView bannerView;

    public void setATBannerView(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public ATBannerView getATBannerView() {
        return bannerView;
    }
}
