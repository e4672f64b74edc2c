/*
 * Shows views supplied by a CarouselAdapter as pages of a ViewFlipper, each page filling the
 * flipper. In and out animations set by the ViewFlipper XML attributes are kept. When either one
 * is absent, a pair of slide animations is loaded for the direction chosen in the mv_direction
 * attribute. setAdapter must be called to fill the pages, and calling it again rebuilds them all.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.to.tosdk2.R;

import wallet.withdraw.adapter.CarouselAdapter;

public class CarouselView extends ViewFlipper {
    private final String tag = CarouselView.class.getSimpleName();
    private Direction direction;
    /**
     * Indexed by the mv_direction attribute value, so its order must match the attribute's values;
     * a value outside 0 to 3 throws when the constructor reads it.
     */
    private final Direction[] directions = new Direction[]{Direction.LEFT_TO_RIGHT, Direction.TOP_TO_BOTTOM, Direction.RIGHT_TO_LEFT, Direction.BOTTOM_TO_TOP};
    private CarouselAdapter adapter;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CarouselView);

        Animation inAnim = getInAnimation();
        Animation outAnim = getOutAnimation();

        // getInAnimation and getOutAnimation already hold any animations the superclass read from
        // XML; direction is only set in this branch and otherwise stays null.
        if (inAnim == null || outAnim == null) {
            direction = directions[typedArray.getInt(R.styleable.CarouselView_mv_direction, 0)];

            switch (direction) {
                case TOP_TO_BOTTOM:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_out);
                    break;
                case RIGHT_TO_LEFT:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_out);
                    break;
                case BOTTOM_TO_TOP:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_out);
                    break;
                // LEFT_TO_RIGHT, which is index 0 and the default when the attribute is missing,
                // lands here.
                default:
                    inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_in);
                    outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_out);
            }
        }

        typedArray.recycle();

        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    private void populateViews() {
        // Clears existing pages first, so repeated setAdapter calls replace rather than append;
        // the adapter count is read once per rebuild.
        removeAllViews();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        int adapterCount = adapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            addView(adapter.getView(i, getContext(), this), layoutParams);
        }
    }

    public void setAdapter(CarouselAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("CarouselView's adapter must not be null!");
        }
        this.adapter = adapter;

        populateViews();
    }

    public enum Direction {
        LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP
    }

}
