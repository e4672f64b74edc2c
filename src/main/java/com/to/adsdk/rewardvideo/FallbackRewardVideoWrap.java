/*
 * Grants a reward without showing any video. It always reports itself available. showAd at once
 * calls play end, reward and close on the listener, in that order, all with one AdDetail built
 * from the app and source ids, and does nothing with a null listener.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AdInfoFactory;

import default_.ads.model.AdDetail;
import default_.ads.model.abstract_.RewardVideoListener;

/**
 * 降级逻辑直接回调成功
 */

public class FallbackRewardVideoWrap extends RewardAdWrap {

    public FallbackRewardVideoWrap(AdRequest request) {
        super(request);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        if (listener != null) {
            AdDetail adDetail = AdInfoFactory.createAdInfo(getAppId(), getSourceId());
            listener.onRewardPlayEnd(adDetail);
            listener.onReward(adDetail);
            listener.onAdClosed(adDetail);
        }
    }
}
