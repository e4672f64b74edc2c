package com.to.adsdk.default_.finally_.nativerender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.default_.nativead.info.NativeAdInfo;

import java.util.List;

/**
 * One native ad layout. The implementations here fill their view getters only inside bindView, so
 * the getters return null before it runs.
 */
public interface RenderStyle {

  int getLayoutId();

  TextView getInstallButton();

  /**
   * 参与点击事件的View
   */
  List<View> getClickViews();

  /**
   * 将广告数据绑定到视图
   */
  void bindView(Context context, View view, NativeAdInfo info);

  /**
   * dislike按钮
   */
  View getDislikeView();

  /**
   * Shows or hides the dislike view as the remote native-ad config says.
   */
  void updateVisibility();
}
