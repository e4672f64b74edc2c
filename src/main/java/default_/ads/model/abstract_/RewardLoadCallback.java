/*
 * Load-stage callbacks for a reward ad; a failed load still receives a RewardVideoAd along with
 * the AdDetail.
 */
package default_.ads.model.abstract_;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface RewardLoadCallback {
    void onLoaded(AdDetail adDetail);

    void onLoadFailed(RewardVideoAd rewardVideoAd, AdDetail adDetail);

    void onShowFailed(AdError2 adError, AdDetail adDetail);
}
