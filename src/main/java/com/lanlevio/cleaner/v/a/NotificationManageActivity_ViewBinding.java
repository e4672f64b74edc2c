/*
 * Wires NotificationManageActivity's header view and its three frame containers from the layout.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup requires a view of the given id and type. unbind nulls all four
 * fields and the stored target.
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

public class NotificationManageActivity_ViewBinding implements Unbinder {
  private NotificationManageActivity target;

  @UiThread
  public NotificationManageActivity_ViewBinding(NotificationManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationManageActivity_ViewBinding(NotificationManageActivity target, View source) {
    this.target = target;

    target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mCommonHeaderView'", CommonHeaderView.class);
    target.mFlShow = Utils.findRequiredViewAsType(source, R.id.fl_show, "field 'mFlShow'", FrameLayout.class);
    target.mFlClean = Utils.findRequiredViewAsType(source, R.id.fl_clean, "field 'mFlClean'", FrameLayout.class);
    target.mFlResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'mFlResult'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationManageActivity target = this.target;
    // Clearing the target first means a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeaderView = null;
    target.mFlShow = null;
    target.mFlClean = null;
    target.mFlResult = null;
  }
}
