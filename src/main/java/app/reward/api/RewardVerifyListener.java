package app.reward.api;

import sdk.mediation.core.api.AdEvent;

/**
 * 激励视频广告事件回调类, 额外提供
 * {@link RewardVerifyListener#onRewardVerified(AdEvent, boolean)} 回调
 */
public interface RewardVerifyListener extends RewardedVideoListener {
  /**
   * Delivered only to listeners that implement this interface. Plain listeners never receive it.
   */
  void onRewardVerified(AdEvent adEvent, boolean z);
}
