/*
 * Frame layout that can add a single child view with a colour drawable and spin it forever around
 * the container's centre. showDelayed waits one second and then builds that view, subject to the
 * enabled flag at that moment. setAnimationEnabled and enable drop the current spinning view, and
 * detaching from the window only stops its animation.
 */
package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk2.R;

/**
 * 带旋转彩色背景的原生广告装饰容器
 * <p>
 * 显示逻辑：
 * - 延迟1秒后添加背景；
 * - 背景图层绕其左下角（容器中心）无限旋转。
 */
public class NativeDecorateLayout extends FrameLayout {

    // 是否启用动画背景
    private boolean enabled = true;
    // 当前的背景视图对象
    private View rotatingView;

    public NativeDecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 展示旋转背景图并启动动画
     */
    private void showRotatingView() {
        // Runs only while enabled. When it runs, removeAllViews below drops every child of this
        // layout, not only an earlier spinning view.
        if (!enabled) return; // 功能开关关闭则不显示

        // 清理旧
        removeAllViews();

        // 中心点
        int centerX = getWidth() / 2;
        // Before layout, getWidth and getHeight are 0, which gives a zero-sized view.
        int centerY = getHeight() / 2;

        // 边长取视图对角线长度的一半
        int radius = (int) Math.sqrt(centerX * centerX + centerY * centerY);

        // 创建背景图层
        rotatingView = new View(getContext());
        rotatingView.setBackgroundResource(R.drawable.to_ad_img_color);

        // 设置尺寸和位置（左下角位于容器中心）
        LayoutParams params = new LayoutParams(radius, radius);
        // Example: a 400×300 container gives centre (200,150) and side 250. The square then spans
        // x 200 to 450 and y −100 to 150, with its bottom-left corner on the centre.
        params.width = radius;
        params.height = radius;
        params.leftMargin = centerX;
        params.topMargin = centerY - radius; // 底边与容器中心对齐

        // 添加背景图层
        addView(rotatingView, params);

        // 创建旋转动画，轴心为自身左下角
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f);
        // The pivot (0, 1 relative to self) is the square's bottom-left corner, which sits on the
        // container centre, so the square sweeps round the centre once every 1500 ms.
        rotateAnimation.setDuration(1500); // 单次旋转时间
        rotateAnimation.setInterpolator(new LinearInterpolator()); // 匀速旋转
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 无限循环旋转

        // 启动动画
        rotatingView.startAnimation(rotateAnimation);
    }

    /**
     * 启用动画
     */
    public void enable() {
        setAnimationEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the animation is cleared; the view stays attached as a child.
        if (rotatingView != null) {
            rotatingView.clearAnimation(); // 离开 window 时释放动画
        }
    }

    /**
     * 延迟启动动画
     */
    public void showDelayed() {
        // 延迟1秒
        postDelayed(new Runnable() {
            // The enabled check happens inside showRotatingView when this runs, so disabling
            // within the second keeps the view from appearing.
            @Override
            public void run() {
                showRotatingView(); // 启动动画背景逻辑
            }
        }, 1000);
    }

    /**
     * 设置是否启用动画
     * <p>
     * 同时清理当前的背景图层和动画
     */
    public void setAnimationEnabled(boolean enabled) {
        // Only rotatingView is removed; other children are kept. enable() goes through here, so it
        // also drops a spinning view instead of starting one.
        this.enabled = enabled;

        // 清除背景动画和 view
        if (rotatingView != null) {
            rotatingView.clearAnimation(); // 清除动画
            removeView(rotatingView);      // 移除背景图层
            rotatingView = null;           // 释放引用
        }
    }
}
