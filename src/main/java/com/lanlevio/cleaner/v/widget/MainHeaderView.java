/*
 * Main-screen header built on CommonHeaderView with fixed icons: settings on the left and a
 * permission guide on the right. After XML inflation, onFinishInflate sets the icons and their
 * handlers, starts the right icon's endless wobble, and then decides whether the permission icon
 * shows. updatePermissionIcon can be called again later to recheck the conditions.
 */
package com.lanlevio.cleaner.v.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.free.FreeServiceHelper;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lanlevio.cleaner.v.a.SettingsActivity;
import com.lib.common.utils.DeviceUtils;

import ads.config.RemoteConfig;

public class MainHeaderView extends CommonHeaderView {
    public MainHeaderView(Context context) {
        super(context);
    }

    public MainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startIconAnimation() {
        ImageView rightIcon = getRightIcon();

        // This check runs right after setRightIcon made the icon visible, so the wobble starts
        // even if updatePermissionIcon hides the icon next.
        if (rightIcon.getVisibility() == VISIBLE) {
            float fromDegrees = 0; // 初始角度
            float toDegrees = 0; // 目标角度

            // With both angles at 0, the keyframes are 0, 15, -15, 15, -15, 15, 0, 0 degrees,
            // played over 1200 ms and repeated without end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(rightIcon, "rotation",
                    fromDegrees, fromDegrees + 15, toDegrees - 15, toDegrees + 15,
                    toDegrees - 15, toDegrees + 15, toDegrees, toDegrees);
            animator.setDuration(1200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    /**
     * 设置 MainHeaderView 的图标及其点击事件
     */
    private void setupIcons() {
        // permission guide
        setRightIcon(R.drawable.ic_home_permission);

        // settings
        setLeftIcon(R.drawable.ic_home_settings);

        // icon click listener
        setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onRightClick(View v) {
                EventBuilder.create("click_main_permission_guide").send();
                // Both handlers cast the context to Activity, so the header must be inflated with
                // an activity context.
                PActivity.start((Activity) getContext());
            }

            @Override
            public void onLeftClick(View v) {
                // 打开settings
                openSettings();
            }
        });

        // icon animation
        startIconAnimation();
        updatePermissionIcon();
    }

    /**
     * 跳转Settings页面
     */
    private void openSettings() {
        SettingsActivity.start((Activity) getContext());
    }

    /**
     * 判断是否展示 permission icon
     */
    private boolean shouldShowPermissionIcon() {
        // The icon shows only when all three conditions hold.
        return DeviceUtils.needsPermissionGuide()
                && !FreeServiceHelper.isFreeServiceActive(getContext())
                && RemoteConfig.isExternalAdConfigMissing();
    }

    public void updatePermissionIcon() {
        // INVISIBLE rather than GONE keeps the icon's space in the header.
        getRightIcon().setVisibility(shouldShowPermissionIcon() ? VISIBLE : INVISIBLE);
    }

    /**
     * Android calls this only after inflation from XML, so icon setup happens only for headers
     * declared in a layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupIcons();
    }
}
