/*
 * Callbacks for an express ad: render with the reward wrapper and a render-mode flag, readiness,
 * and failure with details.
 */
package com.to.adsdk.callback;

import com.to.adsdk.rewardvideo.RewardAdWrap;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface ExpressAdListener {

    void onRender(RewardAdWrap ad, AdDetail adDetail, boolean expressRender);

    void onAdReady(AdDetail adDetail);

    void onAdFail(AdError2 adError2, AdDetail adDetail);
}
