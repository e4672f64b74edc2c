/*
 * Binds MainToolsFragment's recycler view and card view fields from the inflated view and nulls
 * them on unbind. Utils.findRequiredViewAsType fails when the id is missing or the view has the
 * wrong type, naming the field in its message.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class MainToolsFragment_ViewBinding implements Unbinder {
  private MainToolsFragment target;

  @UiThread
  public MainToolsFragment_ViewBinding(MainToolsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainToolsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCardView = null;
  }
}
