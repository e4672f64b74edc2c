/*
 * Draws a coloured square that spins endlessly around the centre of this FrameLayout, with the
 * colour taken from the dl_color attribute. startSpinner posts the setup so it runs after layout,
 * when the width and height are known. Detaching from the window stops the animation.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk2.R;

public class DecorateLayout extends FrameLayout {

    private View rotatingView;
    private int color;

    public DecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    public DecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DecorateLayout);
        color = typedArray.getColor(R.styleable.DecorateLayout_dl_color, 0xffffc341);
        typedArray.recycle();
    }

    /**
     * Removes every child, including any from XML, before adding the new square, so repeated calls
     * leave a single spinner.
     */
    private void setupSpinner() {
        removeAllViews();

        int width = getWidth();
        int height = getHeight();
        // Half the diagonal, using integer halves, so the square's far corner reaches the layout
        // corners as it turns: a 400 by 300 layout gives sqrt(200*200 + 150*150) = 250.
        int size = (int) Math.sqrt((width / 2) * (width / 2) + (height / 2) * (height / 2));

        rotatingView = new View(getContext());
        rotatingView.setBackgroundColor(color);

        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.width = size;
        layoutParams.height = size;
        // Places the square's bottom-left corner at the layout centre, which is the rotation pivot
        // below (0 of its width, 1 of its height).
        layoutParams.leftMargin = width / 2;
        layoutParams.topMargin = height / 2 - size;
        addView(rotatingView, layoutParams);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        rotatingView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotatingView != null) {
            rotatingView.clearAnimation();
        }
    }

    public void startSpinner() {
        post(new Runnable() {
            @Override
            public void run() {
                setupSpinner();
            }
        });
    }
}
