/*
 * Event interface that RewardAdWrap.showAd reports to; RewardVideoAd implements it and relays each
 * event to a RewardVideoAdapter.
 */
package default_.ads.model.abstract_;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface RewardVideoListener {
    void onAdShow2(AdDetail adDetail);

    void onRewardPlayStart(AdDetail adDetail);

    void onRewardPlayClicked(AdDetail adDetail);

    void onPlayFailed(AdDetail adDetail, AdError2 adError);

    void onRewardPlayEnd(AdDetail adDetail);

    void onAdClosed(AdDetail adDetail);

    void onReward(AdDetail adDetail);
}
