// Stand-in for the AnyThink (TopOn) ad SDK: banner listener (loaded, failed, refresh, show, click, close).
package com.anythink.banner.api;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

public interface do__2 {
    /** Loaded. */
    void else__5();

    /** Load failed. */
    void do__5(AdError error);

    /** Auto refresh done. */
    void else__6(AdEvent event);

    /** Auto refresh failed. */
    void else__7(AdError error);

    /** Shown. */
    void do__4(AdEvent event);

    /** Clicked. */
    void boolean__4(AdEvent event);

    /** Closed. */
    void double__4(AdEvent event);
}
