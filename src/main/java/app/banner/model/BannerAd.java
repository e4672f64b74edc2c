/*
 * Banner ad object that BannerAdapter builds for each request. It keeps the request's listener and
 * banner view and passes inherited callbacks on to them. else__23 and else__25 report the
 * inherited try__2 flag, with else__25 also passing the AdError. else__24 gives the view to a
 * BaseAd that is a BannerAdInfo, and do__9 drops the listener so later callbacks reach nobody.
 */
package app.banner.model;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.instanceof_;

import app.banner.callback.BannerAdInfo;
import sdk.mediation.core.api.AdError;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

/**
 * 业务类层
 **/
public final class BannerAd extends instanceof_ {

    /**
     * Package-private so BannerAdapter can assign it after construction; it may be null, and each
     * read checks for that.
     */
    BannerEventListener listener;
    private ATBannerView bannerView;

    protected BannerAd(Context context) {
        super(context);
    }

    private void setListener(BannerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void do__9() {
        listener = null;
    }

    public final void setBannerView(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void else__23() {
        // Read into a local so that the null check and the call use the same reference, even if
        // do__9 clears the field.
        BannerEventListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(this.try__2);
        }
    }

    @Override
    public final void else__25(AdError adError) {
        BannerEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(this.try__2, adError);
        }
    }

    @Override
    public final void else__24(BaseAd baseAd) {
        // Other BaseAd types are ignored, and a null bannerView is passed through unchanged.
        if (baseAd instanceof BannerAdInfo) {
            ((BannerAdInfo) baseAd).setATBannerView(bannerView);
        }
    }
}
