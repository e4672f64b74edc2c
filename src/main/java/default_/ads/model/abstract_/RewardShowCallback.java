/*
 * Show-stage callbacks for an ad: error, click and shown, each carrying the AdDetail of the ad
 * concerned.
 */
package default_.ads.model.abstract_;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface RewardShowCallback {

    void onAdError(AdError2 adError, AdDetail adDetail);

    void onAdClicked(AdDetail adDetail);

    void onShown(AdDetail adDetail);
}
