/*
 * Binds CctvDetectActivity's header and its two fragment containers from a root view and nulls
 * them in unbind. A missing id or a wrong view type fails at construction.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class CctvDetectActivity_ViewBinding implements Unbinder {
  private CctvDetectActivity target;

  @UiThread
  public CctvDetectActivity_ViewBinding(CctvDetectActivity target) {
    // Takes the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CctvDetectActivity_ViewBinding(CctvDetectActivity target, View source) {
    this.target = target;

    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mFlDetect = Utils.findRequiredViewAsType(source, R.id.fragment_detect, "field 'mFlDetect'", FrameLayout.class);
    target.mFlResult = Utils.findRequiredViewAsType(source, R.id.fragment_result, "field 'mFlResult'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CctvDetectActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mFlDetect = null;
    target.mFlResult = null;
  }
}
