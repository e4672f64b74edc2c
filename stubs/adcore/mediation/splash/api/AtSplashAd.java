// Stand-in for the AnyThink (TopOn) ad SDK: splash ad; loading fills at once, showing puts a placeholder in the container that dismisses itself.
package adcore.mediation.splash.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATStandIn;

import java.util.Map;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

public class AtSplashAd {
    private final String placementId;
    private final AtSplashListener listener;
    private boolean ready;
    private Map<String, Object> localExtra;

    /**
     * The activity, default ad source and timeout are ignored in this stub, unlike the SDK's
     * splash ad, which limits its load to the fetch timeout it is given.
     */
    public AtSplashAd(Activity activity, String placementId, Object defaultAdSource, AtSplashListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public AtSplashAd(Activity activity, String placementId, Object defaultAdSource, AtSplashListener listener) {
        this(activity, placementId, defaultAdSource, listener, 0);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    private AdEvent event() {
        return new AdEvent(ATStandIn.NETWORK_FIRM_ID, placementId, placementId);
    }

    public void loadAd() {
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onNoAdError(new AdError(ATStandIn.NO_FILL, "no placement id", "", ""));
                    return;
                }
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        final View ad = ATStandIn.placeholder(activity, placementId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(event());
            }
        });
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        ATStandIn.onShown(ad, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(event());
                ATStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss(event());
                    }
                }, ATStandIn.SHOW_MILLIS);
            }
        });
    }
}
