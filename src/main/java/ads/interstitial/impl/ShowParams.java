/*
 * Carries the caller's context and listener from loadAd into the load callbacks, alongside the
 * inherited do__4 flag.
 */
package ads.interstitial.impl;

import android.content.Context;

import ads.sdk.interstitial.callback.InterstitialEventListener;

import com.anythink.core.common.interface_;

public final class ShowParams extends interface_ {
    InterstitialEventListener listener;
    Context context;
}
