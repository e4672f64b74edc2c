/*
 * A text view that draws an expanding, fading circle behind its text, in a loop. The animator
 * grows currentRadius from zero to half the view's larger side and drops the paint's alpha from
 * 255 to 0 over 750 ms, and onDraw paints the circle before the text. The animation starts after
 * construction and again on each attach. On detach it is cancelled and dropped, so a later attach
 * can build a new one.
 */
package com.lanlevio.cleaner.v.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlevio.cleaner.R;

public class WaveTextView extends AppCompatTextView {
    private static final int ANIMATION_DURATION_MS = 750;

    private Paint paint;
    private ValueAnimator animator;
    private float maxRadius;
    private float currentRadius;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveTextView);
        // Index 0 is the first attribute of the WaveTextView styleable. The fallback colour is
        // used when that attribute is not set.
        int color = typedArray.getColor(0, 0x4CFFFFFF);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        startWave();
    }

    private void startAnimation() {
        // startWave is called from both the constructor and onAttachedToWindow, and this null
        // check stops the second call from creating another animator.
        if (animator != null)
            return;

        animator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            // For example, a 200x100 view has maxRadius 100, so at progress 0.5 the radius is 50
            // and the alpha is 127.
            currentRadius = maxRadius * progress;

            // setAlpha replaces the alpha from the attribute colour, so the circle's opacity comes
            // only from the progress.
            paint.setAlpha((int) (255 - 255 * progress));
            invalidate();
        });

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void startWave() {
        // Posting runs startAnimation later on the UI thread, not inside the constructor or the
        // attach call.
        post(this::startAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw, so the text is painted on top of it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, currentRadius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the larger side: for a 200x100 view this is 100, so the circle reaches past the two
        // shorter edges.
        maxRadius = Math.max(w, h) / 2f;
    }
}
