/*
 * Connects ShortVideoListFragment to its layout. The constructor finds the list, the select-all
 * box and the clean button by ID and sends clean-button clicks to onClean. unbind undoes both
 * steps.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
  private ShortVideoListFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's field is cleared.
   */
  private View tvCleanView;

  @UiThread
  public ShortVideoListFragment_ViewBinding(final ShortVideoListFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has the wrong type, so the layout must
    // contain all three IDs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mCBAllCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCBAllCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClean'");
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    tvCleanView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onClean
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCBAllCheck = null;
    target.mTvClean = null;

    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
