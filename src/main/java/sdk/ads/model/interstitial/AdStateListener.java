/*
 * Callback contract for an ad being shown, failing to load, or closed, with the close also
 * carrying the InterstitialAd.
 */
package sdk.ads.model.interstitial;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface AdStateListener {
    /**
     * 广告展示
     */
    void onAdShown(AdDetail extra);

    /**
     * 广告加载失败
     */
    void onAdFailed(AdError2 errorCode, AdDetail extra);

    /**
     * 广告关闭
     */
    void onAdClosed(InterstitialAd ad, AdDetail extra);
}
