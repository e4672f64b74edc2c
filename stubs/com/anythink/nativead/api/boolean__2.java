// Stand-in for the AnyThink (TopOn) ad SDK: native ad dislike (close) listener.
package com.anythink.nativead.api;

import sdk.mediation.core.api.AdEvent;

public interface boolean__2 {
    /** The user closed the ad. */
    void else__5(ATNativeAdView view, AdEvent event);
}
