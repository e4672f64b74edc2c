// Stand-in for the AnyThink (TopOn) ad SDK: interfaces of a bidding session and of its listener.
package com.anythink.core.common;

import java.util.List;

public class throw_ {
    /** A bidding session. */
    public interface do__2 {
        /** Whether the app is in the foreground. */
        void a(boolean active);

        /** Starts the session. */
        void else__5(else__2 callback);
    }

    /** Listener of a bidding session; T is the ad-source type. */
    public interface else__2<T> {
        /** The session of the placement ended. */
        void a(String placementId);

        /** Sources that bid in time. */
        void else__5(String placementId, List<T> sources);

        /** Sources that bid late. */
        void do__4(String placementId, List<T> sources);
    }
}
