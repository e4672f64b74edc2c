// Stand-in for the AnyThink SDK: one bidding strategy of a load session; no bidding server is behind it, so no source bids and it ends as soon as it is started.
package app.ads.mediation.loader;

import com.anythink.core.common.finally$instanceof;

abstract class BidStrategy {
    private BatchCallback callback;
    private boolean expired;

    BidStrategy(finally$instanceof params) {
    }

    /** Whether the session may ask the bidders; the stand-in asks none either way. */
    void setActive(boolean active) {
    }

    /** Starts the strategy: it reports to callback. */
    void setCallback(BatchCallback callback) {
        this.callback = callback;
        expire();
    }

    void handleTimeout() {
        expire();
    }

    private void expire() {
        if (expired || callback == null) {
            return;
        }
        expired = true;
        callback.onExpired();
    }
}
