// Stand-in for the Kuaishou ad SDK: reward video: a full-screen placeholder whose "video" plays through at once and verifies the reward; it closes on tap of Close or by itself.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: playback options; the stand-in has none and takes null. */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        if (shown) {
            return;
        }
        shown = KsStandIn.showFullScreen(activity, String.valueOf(posId), new Runnable() {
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
                    listener.onPageDismiss();
                }
            }
        });
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!shown) {
                    listener.onVideoPlayError(-1, 0);
                    return;
                }
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
        });
    }
}
