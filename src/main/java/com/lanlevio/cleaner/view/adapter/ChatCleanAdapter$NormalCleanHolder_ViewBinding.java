/*
 * Binds the icon, name, description and size views of a normal-clean row into the holder's fields.
 * Taps on the row root are routed to the holder's onClick. unbind undoes both and can run only
 * once per binding.
 */
package com.lanlevio.cleaner.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;

public class ChatCleanAdapter$NormalCleanHolder_ViewBinding implements Unbinder {
  private ChatCleanAdapter.NormalCleanHolder target;

  private View rootView;

  @UiThread
  public ChatCleanAdapter$NormalCleanHolder_ViewBinding(final ChatCleanAdapter.NormalCleanHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the item layout has no view with this id or the view is of another
    // type; the quoted text names the field in that error.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'sizeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    rootView = view;
    // The anonymous listener captures the holder, so it keeps the holder reachable from the root
    // view until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCleanAdapter.NormalCleanHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.descTv = null;
    target.sizeTv = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
