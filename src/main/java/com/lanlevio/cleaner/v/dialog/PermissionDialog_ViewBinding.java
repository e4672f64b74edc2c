/*
 * Sends clicks on PermissionDialog's action view to onActionClick, debounced against rapid repeat
 * taps. The dialog has no bound fields, so unbind only removes that listener, and a second call
 * throws.
 */
package com.lanlevio.cleaner.v.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View actionView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup: inflating a layout without tv_action fails here.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
