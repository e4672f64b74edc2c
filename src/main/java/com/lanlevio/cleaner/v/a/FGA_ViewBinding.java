/*
 * Looks up the views that the target needs from a source view, stores them in the target's fields
 * and attaches a debounced click listener. The one-argument constructor uses the target's window
 * decor view as the source. unbind undoes each assignment and detaches the listener.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

/**
 * Binds three views into the target and routes clicks on the view with id iv_btn to onPageClick;
 * unbind() may run only once.
 */
public class FGA_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared and makes a
   * second unbind throw.
   */
  private FGA target;

  /**
   * Holds the iv_btn view again so that unbind can remove the click listener it was given.
   */
  private View rootView;

  @UiThread
  public FGA_ViewBinding(FGA target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FGA_ViewBinding(final FGA target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvFinger = Utils.findRequiredViewAsType(source, R.id.iv_finger, "field 'mIvFinger'", ImageView.class);
    target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    // findRequiredView fails at bind time if iv_btn is absent, rather than leaving a null that
    // would fail on first use.
    rootView = Utils.findRequiredView(source, R.id.iv_btn, "method 'onPageClick'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FGA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before touching the views means a failure later in unbind still leaves
    // the binder marked as cleared.
    this.target = null;

    target.mTvDesc = null;
    target.mIvFinger = null;
    target.mIvBtn = null;

    // Dropping the listener releases the anonymous class's reference to the target.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
