/*
 * Connects the accelerate fragment's title, button and list fields to views found under a root
 * view, and sends button clicks to the fragment's onClick. unbind undoes both: it clears the
 * fields and removes the click listener. It may be called once per binding; a second call throws.
 */
package com.lanlevio.cleaner.v.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class AccelerateScanResultFragment_ViewBinding implements Unbinder {
  private AccelerateScanResultFragment target;

  /**
   * Keeps the button view so unbind can remove its listener after the fragment's fields have been
   * cleared.
   */
  private View acceleratePageView;

  @UiThread
  public AccelerateScanResultFragment_ViewBinding(final AccelerateScanResultFragment target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_acc, "field 'mAccBtn' and method 'onClick'");
    target.mAccBtn = Utils.castView(view, R.id.btn_acc, "field 'mAccBtn'", TextView.class);
    acceleratePageView = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccelerateScanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mAccBtn = null;
    target.mRecyclerView = null;

    acceleratePageView.setOnClickListener(null);
    acceleratePageView = null;
  }
}
