/*
 * Binds the lottie_animation view into NotificationFragment's field and sets that field back to
 * null on unbind.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // Throws if the layout has no lottie_animation view or that view is not a
        // LottieAnimationView.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLottieAnimationView = null;
    }
}
