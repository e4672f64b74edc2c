/*
 * Looks up six views in a source view and assigns them to the activity's fields. Clicks on
 * btn_submit are routed to onClick through a debounced listener. The one-argument constructor uses
 * the activity's window decor view as the source. unbind clears every field, detaches the listener
 * and may run only once; a second call throws.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  private FeedbackActivity target;

  /**
   * Holds the btn_submit view so that unbind can remove its listener.
   */
  private View rootView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view is missing or has another type, rather
    // than leaving a null field.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mEtProblem = Utils.findRequiredViewAsType(source, R.id.et_problem, "field 'mEtProblem'", TextView.class);
    target.mEtContactDetails = Utils.findRequiredViewAsType(source, R.id.et_contact_details, "field 'mEtContactDetails'", TextView.class);
    target.mTvScreenshot = Utils.findRequiredViewAsType(source, R.id.tv_screenshot, "field 'mTvScreenshot'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    rootView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debounced listener passes the clicked view on to onClick, which uses it for tracking.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder is marked as cleared before the fields are reset.
    this.target = null;

    target.mHeaderView = null;
    target.mEtProblem = null;
    target.mEtContactDetails = null;
    target.mTvScreenshot = null;
    target.mSpinner = null;
    target.mRecyclerView = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
