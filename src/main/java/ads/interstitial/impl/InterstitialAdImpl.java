/*
 * Load-request object that passes one load result to the caller's InterstitialEventListener and
 * then drops the listener. Because both else__23 and else__25 null the delegate, a second result
 * call after the first finds no listener.
 */
package ads.interstitial.impl;

import android.content.Context;

import sdk.mediation.core.api.AdError;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;
import ads.sdk.interstitial.callback.InterstitialEventListener;

import com.anythink.core.common.instanceof_;

public final class InterstitialAdImpl extends instanceof_ {
    protected InterstitialAdImpl(Context context) {
        super(context);
    }

    InterstitialEventListener delegate;


    private void setDelegate(InterstitialEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void do__9() {
        delegate = null;
    }

    @Override
    public final void else__24(BaseAd baseAd) {

    }

    @Override
    public final void else__23() {
        // When the inherited try__2 flag is set, the result is discarded and the delegate is kept.
        if (try__2) return;
        if (delegate != null) {
            delegate.onAdLoaded();
        }
        // Cleared even when already null, so a later result call on this object does nothing.
        delegate = null;
    }

    @Override
    public final void else__25(AdError error) {
        if (try__2) return;
        if (delegate != null) {
            delegate.onAdLoadFailed(error);
        }
        delegate = null;
    }
}
