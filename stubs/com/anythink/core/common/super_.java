// Stand-in for the AnyThink (TopOn) ad SDK: registry of the placements' ad managers.
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

public class super_ {
    private static final super_ INSTANCE = new super_();
    private final Map<String, finally__2> managers = new HashMap<>();
    private final Map<String, Map<String, Object>> localExtras = new HashMap<>();

    /** The registry. */
    public static super_ else__5() {
        return INSTANCE;
    }

    /** The manager of a placement, or null. */
    public synchronized finally__2 else__6(String placementId) {
        return managers.get(placementId);
    }

    /** Registers the manager of a placement. */
    public synchronized void else__7(String placementId, finally__2 manager) {
        managers.put(placementId, manager);
    }

    /** Sets the local extras (custom request settings) of a placement. */
    public synchronized void else__8(String placementId, Map<String, Object> extras) {
        localExtras.put(placementId, extras);
    }
}
