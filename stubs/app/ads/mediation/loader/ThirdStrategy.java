// Stand-in for the AnyThink SDK: the third bidding strategy of a load session (no bidder behind it, see BidStrategy).
package app.ads.mediation.loader;

import com.anythink.core.common.finally$instanceof;

final class ThirdStrategy extends BidStrategy {
    ThirdStrategy(finally$instanceof params) {
        super(params);
    }
}
