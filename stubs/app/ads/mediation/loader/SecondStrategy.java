// Stand-in for the AnyThink SDK: the second bidding strategy of a load session (no bidder behind it, see BidStrategy).
package app.ads.mediation.loader;

import com.anythink.core.common.finally$instanceof;

final class SecondStrategy extends BidStrategy {
    SecondStrategy(finally$instanceof params) {
        super(params);
    }
}
