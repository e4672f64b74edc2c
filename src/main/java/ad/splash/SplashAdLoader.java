/*
 * A splash-specific loader built on BaseAdLoader that keeps a fetch timeout and a pending
 * countdown timer, and passes the timeout to SplashAd2 adapters. onStop cancels the timer and
 * onStopWithError cancels it with the error. onReset and onDestroy only drop the reference without
 * cancelling. A fetch timeout marks the load as finished and timed out, then dispatches failure
 * code 2001.
 */
package ad.splash;

import android.content.Context;

import ad.splash.config.custom.adapter.SplashAd2;

import com.anythink.core.common.BaseAdLoader;
import com.anythink.core.common.EventDispatcher;
import com.anythink.core.common.util.TrackingInfoFactory;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdErrors;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

public final class SplashAdLoader extends BaseAdLoader {
    int fetchAdTimeout;
    CountdownTimer pendingRequest;

    protected SplashAdLoader(Context context) {
        super(context);
    }

    private void setFetchAdTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }

    @Override
    public void onReset() {
        this.pendingRequest = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.pendingRequest = null;
    }

    /**
     * Sets the inherited finished and timedOut flags before dispatching. It then reports a failure
     * with code 2001, built from the current unit, placement, request and slot.
     */
    public void onFetchTimeout() {
        finished = true;
        timedOut = true;

        EventDispatcher.dispatchFailure(TrackingInfoFactory.buildCacheInfo(unitId, placementId, requestId, adSlot, "", adSlot.getAdFormat(), sync, 0), AdErrors.create("2001", "", "Splash FetchAd Timeout."));
    }

    @Override
    protected void onLoadFailed(BaseAd finalRequestBidAdapter, AdError error) {
        super.onLoadFailed(finalRequestBidAdapter, error);
        // Only SplashAd2 adapters get their impression listener cleared, and this runs after the
        // base failure handling.
        if (finalRequestBidAdapter instanceof SplashAd2) {
            ((SplashAd2) finalRequestBidAdapter).cleanImpressionListener();
        }
    }

    @Override
    public void onStop() {
        if (null != this.pendingRequest) {
            this.pendingRequest.cancel();
        }
        this.pendingRequest = null;
    }

    @Override
    public void onStopWithError(AdError error) {
        if (null != this.pendingRequest) {
            this.pendingRequest.cancelWithResult(error);
        }
        this.pendingRequest = null;
    }

    @Override
    public void applyFetchTimeout(BaseAd instance) {
        if (instance instanceof SplashAd2) {
            ((SplashAd2) instance).setFetchAdTimeout(fetchAdTimeout);
        }
    }

    private void setPendingRequest(CountdownTimer pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

}
