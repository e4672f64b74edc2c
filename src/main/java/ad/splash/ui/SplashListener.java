/*
 * Callbacks for a splash ad's load, show, impression, click, skip, close and failure events, each
 * receiving the ad's AdDetail.
 */
package ad.splash.ui;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface SplashListener {

  void onAdShow(AdDetail adDetail);

  void onAdClose(AdDetail adDetail);

  void onAdLoad(AdDetail adDetail);

  void onAdFailed(AdDetail adDetail);

  void onAdImpressed(AdError2 adError, AdDetail adDetail);

  void onAdClick(AdDetail adDetail);

  void onAdSkip(AdDetail adDetail);
}
