/*
 * Binds NotificationCleanFragment's five views by id and sends clicks on tv_action to onAction.
 * The clicked view is kept in actionView so unbind can remove its listener, and after unbind every
 * bound view field on the fragment is null.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlevio.cleaner.R;
import com.to.base.ui.widget.SafeLottieAnimationView;

public class NotificationCleanFragment_ViewBinding implements Unbinder {
    private NotificationCleanFragment target;

    private View actionView;

    @UiThread
    public NotificationCleanFragment_ViewBinding(final NotificationCleanFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // message names the field.
        target.mClPermission = Utils.findRequiredViewAsType(source, R.id.cl_permission, "field 'mClPermission'", ConstraintLayout.class);
        // The action view is looked up once and used both for the mTvAction field and for the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onAction'");
        target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
        actionView = view;
        // The debouncing listener ignores further clicks until the next frame after one is
        // handled, so a fast double tap calls onAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAction();
            }
        });
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", SafeLottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCleanFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClPermission = null;
        target.mTvAction = null;
        target.mTvState = null;
        target.mTvTitle = null;
        target.mLottieAnimationView = null;

        // Removing the listener keeps later clicks from reaching a fragment whose view fields are
        // now null.
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
