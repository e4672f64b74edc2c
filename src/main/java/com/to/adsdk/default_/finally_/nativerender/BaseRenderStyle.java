/*
 * Shared base for the native ad render styles. It keeps the style id and decides whether the
 * dislike view is shown, combining the remote native-ad pinnedFlag with the subclass hook
 * canHideView.
 */
package com.to.adsdk.default_.finally_.nativerender;

import android.view.View;

import ads.config.FeatureConfig;
import ads.config.RemoteConfig;

public abstract class BaseRenderStyle implements RenderStyle {

  protected int styleId;

  public BaseRenderStyle(int styleId) {
    this.styleId = styleId;
  }

  /**
   * 更新显隐
   */
  public void updateVisibility() {
    View dislike = getDislikeView();
    if (dislike != null) {
      FeatureConfig nativeAdFeatureConfig = RemoteConfig.getNativeAd();
      boolean pinnedFlag = false;
      if (nativeAdFeatureConfig != null) {
        pinnedFlag = nativeAdFeatureConfig.pinnedFlag;
      }
      // The view is made INVISIBLE, which keeps its space, only when the subclass allows hiding
      // and pinnedFlag is false; a missing config counts as false.
      if (canHideView() && !pinnedFlag) {
        dislike.setVisibility(View.INVISIBLE);
      } else {
        dislike.setVisibility(View.VISIBLE);
      }
    }
  }

  protected boolean canHideView() {
    return true;
  }
}
