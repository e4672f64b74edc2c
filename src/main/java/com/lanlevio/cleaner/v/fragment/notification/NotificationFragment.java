/*
 * Shows a Lottie animation and, when it ends, asks NotificationManageActivity to show the clean
 * screen. The listener is attached once in initViews, and this class never starts playback itself.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.animation.Animator;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lib.common.base.BaseButterKnifeFragment;

public class NotificationFragment extends BaseButterKnifeFragment {

    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Requires the host to be NotificationManageActivity, since any other host makes the
            // cast in this callback throw.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NotificationManageActivity) requireActivity()).showCleanFragment();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }
}
