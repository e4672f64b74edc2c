/*
 * Base listener for reward ad events in which every method does nothing, so callers subclass it
 * and override only the events they need. RewardVideoAd calls the show-time methods and reports
 * play end as onAdDismissed.
 */
package default_.ads.model.abstract_;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public class RewardVideoAdapter {

    public void onAdShow(AdDetail adDetail) {

    }

    public void onRewardPlayStart(AdDetail adDetail) {

    }

    /**
     * isCache tells an ad taken from the cache from a fresh load.
     */
    public void onLoadResult(RewardVideoAd rewardVideoAd, AdDetail adDetail, boolean isCache) {

    }

    public void onRewardPlayClicked(AdDetail adDetail) {

    }

    public void onAdDismissed(AdDetail adDetail) {

    }

    public void onPlayFailed(AdDetail adDetail, AdError2 adError) {

    }

    public void onShowError(AdError2 error, AdDetail adDetail) {

    }

    public void onAdClosed(AdDetail adDetail) {

    }

    public void onReward(AdDetail adDetail) {

    }

    public void onAdLoaded(AdDetail adDetail) { }
}
