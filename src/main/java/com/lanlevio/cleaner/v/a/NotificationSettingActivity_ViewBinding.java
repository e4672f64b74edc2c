/*
 * Binds NotificationSettingActivity's views and click handler once, at construction, and undoes
 * all of it in unbind. The constructor writes the activity's header and switch fields and keeps
 * the switch view so unbind can drop its listener. unbind clears target first, so a second call
 * fails instead of touching cleared fields.
 */
package com.lanlevio.cleaner.v.a;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;

/**
 * Binds NotificationSettingActivity's header and switch, and routes switch clicks to onClick.
 */
public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  private View switchView;

  @UiThread
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    // With only the activity given, views are looked up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwitch' and method 'onClick'");
    target.mBtnSwitch = Utils.castView(view, R.id.btn_switch, "field 'mBtnSwitch'", ImageView.class);
    switchView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs onClick once.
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
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mBtnSwitch = null;

    switchView.setOnClickListener(null);
    switchView = null;
  }
}
