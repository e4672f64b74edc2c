// Stand-in for the AnyThink (TopOn) ad SDK: the network adapter that fills rewarded-video placements: a full-screen placeholder whose
// "video" plays through at once (reward), closed by its Close button or by itself.
package com.anythink.network.standin;

import android.app.Activity;

import com.anythink.core.api.ATStandIn;

import ads.interstitial.base.AbstractInterstitialAd;

public class StandInRewardVideoAdapter extends AbstractInterstitialAd {
    private boolean shown;

    public StandInRewardVideoAdapter() {
    }

    @Override
    public void show(Activity activity) {
        final String placementId = getTrackingInfo() == null ? null : getTrackingInfo().getPlacementId();
        if (shown) {
            if (listener != null) {
                listener.onAdError(ATStandIn.NO_FILL, "the ad of " + placementId + " was already shown");
            }
            return;
        }
        shown = ATStandIn.showFullScreen(activity, placementId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        if (!shown) {
            if (listener != null) {
                listener.onAdError(ATStandIn.NO_FILL, "no activity to show the ad of " + placementId);
            }
            return;
        }
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShown();
                    listener.onAdVideoStart();
                    listener.onAdVideoEnd();
                }
            }
        });
    }

    @Override
    public String getNetworkName() {
        return "stand-in";
    }
}
