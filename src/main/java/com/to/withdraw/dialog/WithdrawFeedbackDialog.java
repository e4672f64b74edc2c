/*
 * Shows a full-screen dialog confirming that withdrawal feedback was sent. Tapping the earn-more
 * button dismisses it, finishes the host activity and broadcasts "action_wd_exit" locally. Any
 * other tap is only tracked.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;

import app.dialog.BaseDialogFragment;

/**
 * 弹窗：提现反馈成功
 */
public class WithdrawFeedbackDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Builds a new instance on every call and does not check whether one is already showing.
     */
    public static void showFeedback(FragmentManager manager) {
        new WithdrawFeedbackDialog().show(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_feedback_success;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view listens too, so taps outside the button reach onClick, match no branch and
        // are only tracked.
        view.setOnClickListener(this);
        View btnEarnMore = view.findViewById(R.id.btn_earn_more);
        btnEarnMore.setOnClickListener(this);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected boolean isBackKeyConsumed() {
        return true;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_earn_more) {
            dismiss();
            // Finishing and broadcasting happen only when the activity reference is set. Any
            // receiver registered for "action_wd_exit" is told the withdraw flow is closing.
            if (null != activity) {
                activity.finish();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_wd_exit"));
            }
        }
        // Runs for every click, including root-view taps that do nothing else.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
