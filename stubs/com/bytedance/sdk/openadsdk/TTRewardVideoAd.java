// Stand-in for the Pangle (ByteDance) ad SDK: a reward video, shown through TTVideoAd; it verifies the reward once the "video" completed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends TTVideoAd<TTRewardVideoAd.RewardAdInteractionListener> {
    public interface RewardAdInteractionListener extends TTVideoAd.VideoListener {
        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        if (!show(activity) && listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    void completed() {
        // The reward is always verified, with amount 1 and the code id as its name. The Pangle SDK
        // takes the reward from the ad's server-side settings and can report it as not verified.
        listener.onRewardVerify(true, 1, codeId, 0, null);
    }
}
