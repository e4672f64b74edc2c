/*
 * Binds FuncGuideDialog's banner, title, description and action views by id. It sends clicks on
 * the action view, the root view and the close view to onAction, onMisClick and onClose, each
 * debounced against rapid repeat taps. The three clickable views are kept in fields only so unbind
 * can remove their listeners. unbind also clears the dialog's four view fields, and calling it a
 * second time throws.
 */
package com.lanlevio.cleaner.v.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class FuncGuideDialog_ViewBinding implements Unbinder {
  private FuncGuideDialog target;

  private View rootView;

  private View actionView;

  private View closeView;

  @UiThread
  public FuncGuideDialog_ViewBinding(final FuncGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // One lookup serves both the mTvAction field and the onAction click listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onAction'");
    target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAction();
      }
    });
    // The root view and the close view are bound only for clicks; the dialog has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.root, "method 'onMisClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuncGuideDialog target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBanner = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvAction = null;

    actionView.setOnClickListener(null);
    actionView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
