package app.reward.api;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;

/**
 * 激励视频广告事件回调类
 */
public interface RewardedVideoListener {
  void onAdPlayStart(AdEvent adEvent);

  void onAdClosed(AdEvent adEvent);

  void onAdPlayEnd(AdEvent adEvent);

  void onAdLoaded();

  void onReward(AdEvent adEvent);

  /**
   * This carries only the error. onAdPlayFailed also gets an AdEvent, which may be created from null.
   */
  void onAdLoadFailed(AdError adError2);

  void onAdPlayFailed(AdError adError2, AdEvent adEvent);

  void onAdPlayClicked(AdEvent adEvent);
}
