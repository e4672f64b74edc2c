// Stand-in for the AnyThink (TopOn) ad SDK: interstitial ad; loading fills at once, showing covers the activity with a placeholder that closes by tap or by itself.
package app.sdk.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATStandIn;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

public class InterstitialAd {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    private AdEvent event() {
        return new AdEvent(ATStandIn.NETWORK_FIRM_ID, placementId, placementId);
    }

    public void loadAd() {
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                // Loading fails here only when the placement id is missing or empty, while the SDK
                // also fails a load when no network has an ad to fill.
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdLoadFail(new AdError(ATStandIn.NO_FILL, "no placement id", "", ""));
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isAdAvailable() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        // This stub reports only show, click and close, and never calls the listener's video
        // callbacks, which the SDK calls for video interstitials.
        boolean shown = ATStandIn.showFullScreen(activity, placementId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(event());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose(event());
                }
            }
        });
        if (shown) {
            ready = false;
            if (listener != null) {
                listener.onAdShow(event());
            }
        }
    }
}
