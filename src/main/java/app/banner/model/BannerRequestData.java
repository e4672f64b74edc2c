/*
 * Package-private holder for one banner load's context, listener and view, set by
 * BannerAdapter.loadAd.
 */
package app.banner.model;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.interface_;

public final class BannerRequestData extends interface_ {
    Context context;
    BannerEventListener listener;
    ATBannerView bannerView;
}
