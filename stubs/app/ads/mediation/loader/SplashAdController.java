// Stand-in for the AnyThink SDK: the first bidding strategy of a load session (no bidder behind it, see BidStrategy).
package app.ads.mediation.loader;

import com.anythink.core.common.finally$instanceof;

final class SplashAdController extends BidStrategy {
    SplashAdController(finally$instanceof params) {
        super(params);
    }
}
