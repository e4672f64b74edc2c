/*
 * Draws a filled circle behind the text that grows from the view's centre while fading out, and
 * repeats every 750 ms. A ValueAnimator drives the radius and paint alpha, and each update
 * invalidates the view so onDraw paints the circle and then the text on top. The animator is
 * created lazily through a posted call that both the constructor and attach paths share, and it is
 * torn down on detach so a later attach starts a fresh one.
 */
package com.to.base.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class WaveTextView extends AppCompatTextView {

    private static final int DURATION = 750;
    private float radius;
    /**
     * Half of the larger side, set in onSizeChanged; e.g. 200x80 gives 100, so the circle reaches
     * the left and right edges.
     */
    private float maxRadius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0x4CFFFFFF);
        scheduleAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animator != null) {
            animator.cancel();
            // Clearing the field lets the null check in startAnimation build a new animator after
            // the view is attached again.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Drawn before super.onDraw so the text sits above the circle.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxRadius = Math.max(w, h) / 2f;
    }

    private void startAnimation() {
        // Guards against a second animator when the constructor and onAttachedToWindow both post a
        // start.
        if(animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = (float) animation.getAnimatedValue();
                radius = maxRadius * animatedFraction;
                // This alpha replaces the alpha part of the constructor colour; at fraction 0.5 it
                // is (int)(255 - 127.5) = 127.
                paint.setAlpha((int) (255 - 0xFF * animatedFraction));
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void scheduleAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }
}
