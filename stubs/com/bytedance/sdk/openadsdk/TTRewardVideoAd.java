// Stand-in for the Pangle (ByteDance) ad SDK: a reward video: a full-screen placeholder whose "video" completes at once and verifies the reward; it closes on tap or by itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            if (listener != null) {
                listener.onVideoError();
            }
            return;
        }
        shown = TTStandIn.showFullScreen(activity, codeId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        if (!shown) {
            if (listener != null) {
                listener.onVideoError();
            }
            return;
        }
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, codeId, 0, null);
                }
            }
        });
    }
}
