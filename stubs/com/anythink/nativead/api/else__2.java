// Stand-in for the AnyThink (TopOn) ad SDK: native ad loader of one placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATStandIn;

import java.util.HashMap;
import java.util.Map;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdStatus;

public class else__2 {
    private final Context context;
    private final String placementId;
    private final extends__2 listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private default_ ready;
    private boolean loading;

    public else__2(Context context, String placementId, extends__2 listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sets the local extras of the request (sizes). */
    public void else__5(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    /** Requests an ad. */
    public void double__4() {
        loading = true;
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.else__5(new AdError(ATStandIn.NO_FILL, "no placement id", "", ""));
                    }
                    return;
                }
                ready = new default_(context, placementId);
                if (listener != null) {
                    listener.else__6();
                }
            }
        });
    }

    /** Whether an ad is ready and whether one is loading. */
    public AdStatus else__7() {
        return new AdStatus(ready != null, loading, null);
    }

    /** Takes the ready ad, or null. */
    public default_ do__4() {
        default_ ad = ready;
        ready = null;
        return ad;
    }
}
