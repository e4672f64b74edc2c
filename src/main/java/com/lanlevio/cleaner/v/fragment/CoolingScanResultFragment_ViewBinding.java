/*
 * Binds the cooling result fragment's recycler view and cooling button from an inflated view
 * hierarchy, and sends button clicks through a debouncing listener to the fragment's onClick. The
 * constructor fills the fragment's fields. unbind clears those fields and detaches the listener,
 * and it may run only once.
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

public class CoolingScanResultFragment_ViewBinding implements Unbinder {
  private CoolingScanResultFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been nulled.
   */
  private View btnCoolingView;

  @UiThread
  public CoolingScanResultFragment_ViewBinding(final CoolingScanResultFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cooling, "field 'mBtnCooling' and method 'onClick'");
    target.mBtnCooling = Utils.castView(view, R.id.btn_cooling, "field 'mBtnCooling'", TextView.class);
    btnCoolingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoolingScanResultFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnCooling = null;

    btnCoolingView.setOnClickListener(null);
    btnCoolingView = null;
  }
}
