/*
 * Lets callers handle only the end of an animation, while the other three callbacks do nothing. A
 * cancelled animation also reaches onAnimationEnd, after onAnimationCancel.
 */
package com.lib.common.animation;

import android.animation.Animator;

/**
 * Animator listener for the end only.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
