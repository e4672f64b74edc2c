/*
 * Draws a vertical bar down the centre of the view and grows it downward from the top with a
 * ValueAnimator. Callers pass fractions of the view height to animateTo or animateRange. These are
 * posted so the animation starts after the view has a size, and each animation frame sets
 * lineLength and redraws. The stroke width is set to the view width in onSizeChanged, so the bar
 * fills the view horizontally.
 */
package com.to.withdraw.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class AnimLineView extends View {

    /**
     * Milliseconds for a sweep over the whole height, fraction 0 to 1; shorter ranges scale down
     * from this.
     */
    private static final int DURATION = 750;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private float lineLength;

    public AnimLineView(Context context) {
        this(context, null);
    }

    public AnimLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        linePaint.setColor(0xff4a9eff);
    }

    private void animateLine(float from, float to, AnimatorListenerAdapter listener) {
        // An empty or reversed range starts nothing, so the listener gets no callbacks at all in
        // that case.
        if (from >= to) {
            return;
        }

        // Duration is proportional to the span: from 0.2 to 0.6 gives 750 * 0.4 = 300 ms.
        long duration = (long) (DURATION * ((to - from) / 1.0f));
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to)
                .setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                lineLength = height * progress;
                invalidate();
            }
        });
        animator.addListener(listener);
        animator.start();
    }

    public void animateTo(float to, final AnimatorListenerAdapter listener) {
        animateRange(0, to, listener);
    }

    public void animateRange(@FloatRange(from = 0, to = 1) final float from, @FloatRange(from = 0, to = 1) final float to, final AnimatorListenerAdapter listener) {
        post(new Runnable() {
            @Override
            public void run() {
                animateLine(from, to, listener);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        linePaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(width / 2.0f, 0, width / 2.0f, lineLength, linePaint);
    }
}
