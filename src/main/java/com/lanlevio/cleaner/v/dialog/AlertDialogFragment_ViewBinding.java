/*
 * Connects AlertDialogFragment's four TextView fields to views in the inflated layout by id, and
 * sends clicks on the no and yes views to onNegativeClick and onPositiveClick. The constructor
 * does the lookups and sets up the listeners. unbind reverses this by clearing the fragment's
 * fields and removing the listeners, and it may run only once.
 */
package com.lanlevio.cleaner.v.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View negativeView;

  private View positiveView;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
    // A required lookup: a layout without this id fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mNegativeTv' and method 'onNegativeClick'");
    target.mNegativeTv = Utils.castView(view, R.id.tv_no, "field 'mNegativeTv'", TextView.class);
    negativeView = view;
    // Debouncing drops a click that comes right after another, so a double tap does not fire the
    // callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mPositiveTv' and method 'onPositiveClick'");
    target.mPositiveTv = Utils.castView(view, R.id.tv_yes, "field 'mPositiveTv'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTipsTv = null;
    target.mNegativeTv = null;
    target.mPositiveTv = null;

    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
