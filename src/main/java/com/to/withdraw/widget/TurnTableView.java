/*
 * Shows a six-sector prize wheel inflated from a layout and spins it to a chosen sector with an
 * ObjectAnimator on the container's rotation. setPrizeConfig fills each sector with an image, a
 * name and an amount, and initView fans the sectors out at 60-degree steps once the wheel image is
 * laid out. rotateTo keeps the accumulated rotation and the last sector between calls, so each
 * spin starts where the previous one was aimed. It reports each frame and the end of a spin to an
 * optional RotateListener. varTime and minTimes set the time per sector step and the number of
 * full turns.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.base.common.ImageLoader;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

public class TurnTableView extends FrameLayout {

    /**
     * Index i here matches configBeans index i in setPrizeConfig and sectorIndex in rotateTo.
     */
    private List<ViewGroup> sectors = new ArrayList<>();

    private int minTimes = 5; // at least rotate 5 times
    private float sectorAngle = 60; // 360 / 6


    int spinCount = 0;
    ViewGroup sector1;
    ViewGroup sector2;
    ViewGroup sector3;
    ViewGroup sector4;
    ViewGroup sector5;
    ViewGroup sector6;
    ImageView turntableImage;
    ImageView bgImage;
    private float currentRotation = 0f;
    private int lastPrize;
    private ObjectAnimator rotateAnimator;
    View turntableContainer;
    /**
     * Milliseconds per 60-degree step of a spin; 120 by default from attributes, but 0 if the view
     * is built without attributes and setVarTime is never called.
     */
    private int varTime;

    public TurnTableView(Context context) {
        this(context, null);
    }

    public TurnTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void cancelRotation() {
        if (rotateAnimator != null) {
            // Listeners are removed before cancel, because cancelling ends the animator and would
            // otherwise call onRotationEnd for a spin that did not finish.
            rotateAnimator.removeAllListeners();
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            turntableContainer.clearAnimation();
        }
    }

    public void setVarTime(int varTime) {
        this.varTime = varTime;
    }

    public void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    private RotateListener rotateListener;

    public void setPrizeConfig(List<LotteryPrizeConfigBean> configBeans) {
        // Anything but exactly six entries is ignored, leaving the sectors as they were.
        if (configBeans == null || configBeans.size() != 6) return;

        for (int i = 0; i < configBeans.size(); i++) {
            LotteryPrizeConfigBean gameInfo = configBeans.get(i);
            ViewGroup container = sectors.get(i);
            ImageView icon = container.findViewById(R.id.iv_sector);
            TextView prizeName = container.findViewById(R.id.tv_name);
            TextView prizeNum = container.findViewById(R.id.tv_amount);
            new ImageLoader().display(icon, gameInfo.getPicUrl());
            // Type 2 shows only the name; the icon and amount are hidden, though the image load
            // above still runs.
            if (gameInfo.getType() == 2) {
                prizeName.setText(gameInfo.getName());
                icon.setVisibility(INVISIBLE);
                prizeNum.setVisibility(INVISIBLE);
            } else {
                prizeName.setText(gameInfo.getName());
                prizeNum.setText("x" + gameInfo.getValue());
            }

        }
    }

    private void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.to_layout_turntable, this);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TurnTableView);
            varTime = ta.getInteger(R.styleable.TurnTableView_vartime, 120);
            minTimes = ta.getInteger(R.styleable.TurnTableView_minTimes, 3);
            ta.recycle();
        }
        turntableContainer = root.findViewById(R.id.cl_turntable);
        bgImage = root.findViewById(R.id.turntable_bg);
        turntableImage = findViewById(R.id.iv_turntable);
        sector1 = findViewById(R.id.ll_sector_1);
        sector2 = findViewById(R.id.ll_sector_2);
        sector3 = findViewById(R.id.ll_sector_3);
        sector4 = findViewById(R.id.ll_sector_4);
        sector5 = findViewById(R.id.ll_sector_5);
        sector6 = findViewById(R.id.ll_sector_6);


        sectors.add(sector1);
        sectors.add(sector2);
        sectors.add(sector3);
        sectors.add(sector4);
        sectors.add(sector5);
        sectors.add(sector6);


        // Posted so the sector and wheel-image sizes are measured. Each sector turns about its own
        // horizontal centre at half the wheel image's height, sector k (from 0) by -60k degrees.
        turntableImage.post(new Runnable() {
            @Override
            public void run() {
                sector1.setPivotX(sector1.getWidth() / 2f);
                sector1.setPivotY(turntableImage.getHeight() / 2f);
                sector1.setRotation(0f);
                sector2.setPivotX(sector2.getWidth() / 2f);
                sector2.setPivotY(turntableImage.getHeight() / 2f);
                sector2.setRotation(-60f);
                sector3.setPivotX(sector3.getWidth() / 2f);
                sector3.setPivotY(turntableImage.getHeight() / 2f);
                sector3.setRotation(-120f);
                sector4.setPivotX(sector4.getWidth() / 2f);
                sector4.setPivotY(turntableImage.getHeight() / 2f);
                sector4.setRotation(-180f);
                sector5.setPivotX(sector5.getWidth() / 2f);
                sector5.setPivotY(turntableImage.getHeight() / 2f);
                sector5.setRotation(-240f);
                sector6.setPivotX(sector6.getWidth() / 2f);
                sector6.setPivotY(turntableImage.getHeight() / 2f);
                sector6.setRotation(-300f);

            }
        });
    }


    public void rotateTo(final int sectorIndex) {
        // Adds whole turns plus the gap from the last sector to the new one, so the container ends
        // at sectorIndex * 60 degrees plus full turns, which undoes that sector's -60 *
        // sectorIndex offset. With minTimes 3 from rest, sectorIndex 2 gives 1080 + 120 = 1200;
        // then sectorIndex 4 gives 1080 + 240 + 1200 - 120 = 2400.
        float deltaAngle = minTimes * 360 + sectorIndex * sectorAngle + currentRotation - (lastPrize == 0 ? 0 : (lastPrize * sectorAngle));
        float destAngle = (int) deltaAngle;
        // Number of 60-degree steps in this spin, truncated; the 1200-degree spin above is 20
        // steps, so 20 * 120 = 2400 ms at the default varTime.
        int rotateAngle = (int) ((destAngle - currentRotation) / sectorAngle);

        rotateAnimator = ObjectAnimator.ofFloat(turntableContainer, "rotation", currentRotation, destAngle);
        // Position and sector are committed before the spin runs, so the next call computes from
        // this target even if this spin is cancelled.
        currentRotation = destAngle;
        lastPrize = sectorIndex;
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(rotateAngle * varTime);

        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) {
                    rotateListener.onRotationUpdate(animation);
                }
            }
        });

        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rotateListener != null) {
                    rotateListener.onRotationEnd(sectorIndex, "");
                }
            }
        });
        rotateAnimator.start();
    }

    public boolean isRotating() {
        return rotateAnimator != null && rotateAnimator.isRunning();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

}
