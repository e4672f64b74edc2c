/*
 * Binds the tool_bar header of a CommonCleanResultActivity into mCommonHeaderView, searching the
 * decor view when no root is given. unbind nulls both that field and the binding's own target, so
 * calling it a second time throws.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class CommonCleanResultActivity_ViewBinding implements Unbinder {
  private CommonCleanResultActivity target;

  @UiThread
  public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCleanResultActivity_ViewBinding(CommonCleanResultActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if tool_bar is absent or is not a CommonHeaderView.
    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCommonHeaderView'", CommonHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCleanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
  }
}
