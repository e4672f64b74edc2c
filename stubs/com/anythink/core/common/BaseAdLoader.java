// Stand-in for the AnyThink (TopOn) ad SDK: a load request that tracks its unit, strategy and outcome.
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.advertising.mediation.engine.strategy.AdSlot2;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

import sdk.mediation.core.api.AdError;

public abstract class BaseAdLoader extends instanceof_ {
    protected boolean finished;
    protected boolean timedOut;
    protected String unitId;
    protected String placementId;
    protected String requestId;
    protected AdSlot2 adSlot;
    protected boolean sync;

    public BaseAdLoader(Context context) {
        super(context);
    }

    /** Clears the request's state. */
    public abstract void onReset();

    public void onDestroy() {
        finished = true;
    }

    /** An adapter failed to load. */
    protected void onLoadFailed(BaseAd adapter, AdError error) {
        if (adapter != null) {
            EventDispatcher.dispatchFailure(adapter.getTrackingInfo(), error);
        }
    }

    /** The load ended without error. */
    public abstract void onStop();

    /** The load ended with an error. */
    public abstract void onStopWithError(AdError error);

    /** Gives an adapter the load timeout. */
    public abstract void applyFetchTimeout(BaseAd adapter);

    @Override
    public void do__9() {
        onDestroy();
    }

    @Override
    public void else__23() {
        finished = true;
        onStop();
    }

    @Override
    public void else__24(BaseAd adapter) {
        applyFetchTimeout(adapter);
    }

    @Override
    public void else__25(AdError error) {
        finished = true;
        onStopWithError(error);
    }
}
