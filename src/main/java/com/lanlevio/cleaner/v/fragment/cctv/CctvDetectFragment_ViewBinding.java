/*
 * Looks up the Lottie view in the inflated layout, stores it in the fragment's field, and clears
 * that field on unbind. A second unbind throws, since the first sets target to null.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class CctvDetectFragment_ViewBinding implements Unbinder {
  private CctvDetectFragment target;

  @UiThread
  public CctvDetectFragment_ViewBinding(CctvDetectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LottieAnimationView.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CctvDetectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieAnimationView = null;
  }
}
