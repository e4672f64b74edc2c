/*
 * Starts an endless scale pulse on a view that stays centred on the view, for drawing the eye to
 * it.
 */
package com.to.base.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class CloseButtonDetector {

    /**
     * Endless pulse (scale 1 to 1.1 and back) on the view; view.clearAnimation() stops it.
     */
    public static void startScaleAnimation(View view) {
        // A null view is ignored rather than failing.
        if (view == null) {
            return;
        }
        // Pivots at 0.5 of the view's own width and height keep its centre fixed, so it grows
        // evenly on all sides.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE repeat mode each grow or shrink half takes 600 ms, so one full pulse lasts
        // 1200 ms.
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
