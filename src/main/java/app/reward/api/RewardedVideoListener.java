package app.reward.api;

import app.ads.core.common.AdError2;
import app.ads.core.common.AdEvent;

/**
 * 激励视频广告事件回调类
 */
public interface RewardedVideoListener {
  void onAdLoaded(AdEvent adEvent);

  void onAdClosed(AdEvent adEvent);

  void onAdPlayEnd(AdEvent adEvent);

  void onAdExpired();

  void onAdRewarded(AdEvent adEvent);

  /**
   * This carries only the error. onAdError also gets an AdEvent, which may be created from null.
   */
  void onAdShowFailed(AdError2 adError2);

  void onAdError(AdError2 adError2, AdEvent adEvent);

  void onAdClicked(AdEvent adEvent);
}
