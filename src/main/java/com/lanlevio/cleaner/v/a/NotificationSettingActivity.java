/*
 * Shows a notification settings screen with one switch image. initViews makes the status bar
 * transparent, pads the header for it, wires the back icon to finish, and sets the switch to on.
 * Each click flips the in-memory flag, swaps the on or off drawable, and reports the click to
 * Sensors Data.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DimenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通知栏设置页面
 */
public class NotificationSettingActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.btn_switch)
    ImageView mBtnSwitch;

    /**
     * Chooses which drawable the switch shows; refreshSwitchState sets it and each click inverts
     * it.
     */
    private boolean switchOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is turned off for this screen; the header's back icon finishes it
        // instead.
        return false;
    }

    private void refreshSwitchState() {
        switchOn = true;
        mBtnSwitch.setImageResource(switchOn ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
    }

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setTransparent(this);
        DimenUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        refreshSwitchState();
    }

    @OnClick(R.id.btn_switch)
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The flag flips before the image is updated, so the drawable always matches the new
        // state.
        switchOn = !switchOn;
        mBtnSwitch.setImageResource(switchOn ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
        // Records the click for Sensors Data auto-tracking after the state change.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
