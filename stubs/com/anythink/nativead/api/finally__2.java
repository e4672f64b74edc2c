// Stand-in for the AnyThink (TopOn) ad SDK: native ad event listener.
package com.anythink.nativead.api;

import sdk.mediation.core.api.AdEvent;

public interface finally__2 {
    /** Shown. */
    void do__5(ATNativeAdView view, AdEvent event);

    /** Clicked. */
    void else__7(ATNativeAdView view, AdEvent event);

    /** Video started. */
    void do__4(ATNativeAdView view);

    /** Video ended. */
    void else__5(ATNativeAdView view);

    /** Video progress. */
    void else__6(ATNativeAdView view, int progress);
}
