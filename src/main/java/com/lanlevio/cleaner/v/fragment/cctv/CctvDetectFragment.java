/*
 * Plays the detection Lottie animation and, when it ends, asks the hosting CctvDetectActivity to
 * show the result. Only the end callback does anything; the other listener methods are empty.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import android.animation.Animator;
import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lib.common.base.BaseButterKnifeFragment;

public class CctvDetectFragment extends BaseButterKnifeFragment {
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Attached in initViews, after the view binding has filled mLottieAnimationView.
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The cast means this fragment must be hosted by CctvDetectActivity, or a
            // ClassCastException is thrown when the animation ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((CctvDetectActivity) requireActivity()).showResult();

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
        return R.layout.fragment_cctv_detect;
    }
}
