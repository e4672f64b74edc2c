/*
 * Draws a horizontal progress bar: a rounded background track across the full width and a rounded
 * fill whose right edge follows a percent fraction, both centred vertically. Sizes, colours,
 * corner radii and the fill's side margin come from styled attributes with pixel defaults.
 * setPercent stores the fraction at once. Then, either directly or after layout via post, it sets
 * the fill or animates it from zero. onSizeChanged recomputes both rectangles so the fill survives
 * a resize.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.to.tosdk2.R;

public class ProgressView extends View {
    private int bgColor;
    private int bgRadius;
    private int bgHeight;
    private int progressColor;
    private int progressRadius;
    private int progressHeight;
    private int margin;

    private RectF bgRect = new RectF();
    private RectF progressRect = new RectF();

    private Paint bgPaint = new Paint();
    private Paint progressPaint = new Paint();

    /**
     * Fraction of the track width inside the margins; 1 reaches the right margin.
     */
    private float percent;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaint(bgPaint, bgColor);
        initPaint(progressPaint, progressColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        bgHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressView_bg_height, 36);
        bgColor = typedArray.getColor(R.styleable.ProgressView_bg_color, 0xfff6f6f6);
        bgRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_bg_round_conner, 18);
        progressHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_height, 36);
        progressColor = typedArray.getColor(R.styleable.ProgressView_progress_color, 0xffff630e);
        progressRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_round_conner, 18);
        margin = typedArray.getDimensionPixelSize(R.styleable.ProgressView_bp_margin, 0);
        typedArray.recycle();

    }

    private void initPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Raises the measured height to at least the track height; the width is left as measured.
        int height = Math.max(getMeasuredHeight(), bgHeight);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bgRect.set(0, (h - bgHeight) / 2.0f, w, (h - bgHeight) / 2.0f + bgHeight);
        // The fill starts zero wide at the left margin; the call below widens it for the stored
        // percent.
        progressRect.set(margin, (h - progressHeight) / 2.0f, margin, (h - progressHeight) / 2.0f + progressHeight);

        updateProgressRect(percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bgRect, bgRadius, bgRadius, bgPaint);
        // The fill is drawn after the track so it appears on top.
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
    }

    public void setCurrentPercent(float percent) {
        setPercent(percent, false);
    }

    public void setPercent(float percent, final boolean animate) {
        // Setting the same value again does nothing, so there is no redraw and no repeat
        // animation.
        if (this.percent == percent) {
            return;
        }
        this.percent = percent;

        // Before layout the width is zero, so the update is posted to the message queue to run
        // once layout has had a chance to size the view.
        if (getWidth() > 0 && getHeight() > 0) {
            updateProgress(animate);

        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(animate);
                }
            });
        }
    }

    private void updateProgress(boolean animate) {
        if (animate) {
            // Each animated update starts from zero, not from the previous fill, and takes one
            // second whatever the distance.
            ValueAnimator animator = ValueAnimator.ofFloat(0, percent).setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    updateProgressRect(percent);
                }
            });
            animator.start();

        } else {
            updateProgressRect(percent);
        }
    }

    private void updateProgressRect(float percent) {
        int left = margin;
        int top = (getHeight() - progressHeight) / 2;
        // Fill width scales the space inside both margins: width 300, margin 10, percent 0.5 gives
        // right = 10 + 280 * 0.5 = 150.
        float right = margin + (getWidth() - margin * 2) * percent;
        int bottom = (getHeight() - progressHeight) / 2 + progressHeight;
        progressRect.set(left, top, right, bottom);
        invalidate();
    }
}
