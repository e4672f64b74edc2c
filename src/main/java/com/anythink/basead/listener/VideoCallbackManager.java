/*
 * Process-wide registry of video callbacks keyed by placement id, created lazily as a singleton
 * through the Holder class. Callers add a callback under a placement id, look it up later and
 * remove it when done.
 */
package com.anythink.basead.listener;

import sdk.mediation.core.api.AdError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoCallbackManager {
    public static final String TAG = "b";
    /**
     * Adding under an existing placement id replaces the earlier callback; getListener returns
     * null for an id with no entry.
     */
    private Map<String, VideoCallback> listeners = new HashMap<>(2);

    private static final class Holder {
        private static final VideoCallbackManager instance = new VideoCallbackManager();
    }

    public static VideoCallbackManager getInstance() {
       return Holder.instance;
    }

    public final void removeListener(String placementId) {
        this.listeners.remove(placementId);
    }

    public final void addListener(String placementId, VideoCallback listener) {
        this.listeners.put(placementId, listener);
    }

    public final VideoCallback getListener(String placementId) {
        return this.listeners.get(placementId);
    }

    public interface VideoCallback extends Serializable {
        void onVideoStart();
        void onVideoError(AdError error);
        void onDeeplinkResult(boolean success);
        void onAdClick();
        void onAdClosed();
        void onAdShow();
        void onRewarded();
        void onVideoEnd();
    }

    /**
     * Private so that getInstance is the only way to reach the registry.
     */
    private VideoCallbackManager() {
    }
}
