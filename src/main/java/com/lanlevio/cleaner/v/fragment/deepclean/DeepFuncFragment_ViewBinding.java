/*
 * Looks up the fragment's RecyclerView from the inflated layout when binding and clears the
 * reference on unbind, throwing if unbind runs twice.
 */
package com.lanlevio.cleaner.v.fragment.deepclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class DeepFuncFragment_ViewBinding implements Unbinder {
  private DeepFuncFragment target;

  @UiThread
  public DeepFuncFragment_ViewBinding(DeepFuncFragment target, View source) {
    this.target = target;

    // Throws if recycler_view2 is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepFuncFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
