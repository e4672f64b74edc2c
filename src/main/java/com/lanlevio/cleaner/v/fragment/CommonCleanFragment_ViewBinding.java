/*
 * Assigns the clean fragment's two Lottie views and four text views from a root view, and sets
 * them back to null in unbind. Unlike the accelerate binding, it attaches no listeners, so unbind
 * has only fields to clear. A binding can be unbound once; a second unbind throws.
 */
package com.lanlevio.cleaner.v.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class CommonCleanFragment_ViewBinding implements Unbinder {
  private CommonCleanFragment target;

  @UiThread
  public CommonCleanFragment_ViewBinding(CommonCleanFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the requested type.
    target.mCleanAnimation = Utils.findRequiredViewAsType(source, R.id.lottie_clean, "field 'mCleanAnimation'", LottieAnimationView.class);
    target.mFinishAnimation = Utils.findRequiredViewAsType(source, R.id.lottie_finish, "field 'mFinishAnimation'", LottieAnimationView.class);
    target.mTvRubbish = Utils.findRequiredViewAsType(source, R.id.tv_rubbish, "field 'mTvRubbish'", TextView.class);
    target.mTvAllClean = Utils.findRequiredViewAsType(source, R.id.tv_all_clean, "field 'mTvAllClean'", TextView.class);
    target.mTvAllCleanDesc = Utils.findRequiredViewAsType(source, R.id.tv_all_clean_desc, "field 'mTvAllCleanDesc'", TextView.class);
    target.mTvCleanDetail = Utils.findRequiredViewAsType(source, R.id.tv_rubbish_detail, "field 'mTvCleanDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.mCleanAnimation = null;
    target.mFinishAnimation = null;
    target.mTvRubbish = null;
    target.mTvAllClean = null;
    target.mTvAllCleanDesc = null;
    target.mTvCleanDetail = null;
  }
}
