// Stand-in for the Kuaishou ad SDK: reward video, shown through KsVideoAd; it verifies the reward once the "video" played through.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends KsVideoAd<KsRewardVideoAd.RewardAdInteractionListener> {
    public interface RewardAdInteractionListener extends KsVideoAd.VideoListener {
        void onRewardVerify();
    }

    KsRewardVideoAd(long posId) {
        super(posId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: playback options; the stand-in has none and takes null. */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        show(activity, true);
    }

    @Override
    void played() {
        // Reward comes with no viewing time, since this stub's video ends at once.
        listener.onRewardVerify();
    }
}
