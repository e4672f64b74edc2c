// Stand-in for the AnyThink (TopOn) ad SDK: native ad load listener.
package com.anythink.nativead.api;

import sdk.mediation.core.api.AdError;

public interface extends__2 {
    /** Loaded. */
    void else__6();

    /** Load failed. */
    void else__5(AdError error);
}
