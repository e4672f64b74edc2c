/*
 * Base type for reward video wrappers. Subclasses supply showAd with a RewardVideoListener and
 * inherit the config and the id getters they use from BaseAdWrap.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;

import default_.ads.model.abstract_.RewardVideoListener;

 public abstract class RewardAdWrap extends BaseAdWrap {

    public RewardAdWrap(AdRequest config) {
        super(config);
    }

    public abstract void showAd(Activity activity, RewardVideoListener listener);

    public interface RewardAdListener{
        void onAdShow();
        void onAdClose();
    }
}
