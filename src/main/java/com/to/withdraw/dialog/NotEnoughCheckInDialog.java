/*
 * Shows a full-screen notice when the number of check-in days is too low for a withdrawal. open()
 * stores the required day count and an income string in the arguments. onViewCreated() reads them
 * back and builds four texts: each one comes from the remote withdraw config when that field is
 * non-empty, and from string resources otherwise. The tip is then formatted with the user's VIP
 * level. The earn-more button closes the dialog and sends the local broadcast "action_wd_exit";
 * the ll_root branch only closes it.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;

import ads.config.RemoteConfig;
import app.dialog.BaseDialogFragment;
import user.info.UserInfoManager;

/**
 * 点击提现签到天数不足的弹窗
 */
public class NotEnoughCheckInDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by open() and read back in onViewCreated().
     */
    private static final String incomeKey = "args_income";
    private static final String needCheckInDayKey = "args_need_check_in_day";

    public static void open(FragmentManager fragmentManager, int needCheckInDay, String income) {
        NotEnoughCheckInDialog dialog = new NotEnoughCheckInDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(needCheckInDayKey, needCheckInDay);
        bundle.putString(incomeKey, income);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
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
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Earn-more closes first, then sends "action_wd_exit" through the process-local
        // LocalBroadcastManager, so only receivers in this app see it.
        if (view.getId() == R.id.btn_earn_more) {
            dismiss();
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));

        } else if (view.getId() == R.id.ll_root) {
            // rl_content is also wired to this listener but matches neither branch. A tap on the
            // content card is consumed there and does not close the dialog.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is nothing to show, so the dialog closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        // getInt falls back to 0 when the key is absent, and income may be null.
        int needCheckInDay = getArguments().getInt(needCheckInDayKey);
        String income = getArguments().getString(incomeKey);

        // The VIP level is read from the user singleton when the view is created; it is not passed
        // in through the arguments.
        int vipLevel = UserInfoManager.getInstance().getVipLevel();

        // Resource defaults; the block below replaces each one separately with the matching remote
        // text.
        String notEnoughText = getString(R.string.to_wd_sorry_check_in_not_enough);
        String tipsTitle = getString(R.string.to_wd_check_in_tips);
        String tips = getString(R.string.to_wd_check_in_full_tips);
        String goNextDayText = getString(R.string.to_wd_check_in_tomorrow);

        // 都使用热更的文字显示
        if (RemoteConfig.getWithdrawConfig() != null) {
            // A null or empty remote field keeps its resource default, so the remote config can
            // override any subset of the four texts.
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughText)) {
                notEnoughText = RemoteConfig.getWithdrawConfig().signInNotEnoughText;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughTitle)) {
                tipsTitle = RemoteConfig.getWithdrawConfig().signInNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughSubTitle)) {
                tips = RemoteConfig.getWithdrawConfig().signInNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().signInNotEnoughBtn)) {
                goNextDayText = RemoteConfig.getWithdrawConfig().signInNotEnoughBtn;
            }
        }

        // Fills the template by position with the VIP level, the days still missing and the
        // income. For example, needCheckInDay 7 and vipLevel 3 give 3, then 4, then the income.
        // Any remote subtitle must take an int, an int and a string in that order, because
        // String.format throws on a mismatched conversion.
        tips = String.format(tips, vipLevel, needCheckInDay - vipLevel, income);

        TextView tvNotEnough = view.findViewById(R.id.tv_not_enough);
        tvNotEnough.setText(notEnoughText);

        TextView tvTitle = view.findViewById(R.id.tv_tips_title);
        tvTitle.setText(tipsTitle);

        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(tips);

        TextView btnGoNextDay = view.findViewById(R.id.btn_earn_more);
        btnGoNextDay.setText(goNextDayText);
        btnGoNextDay.setOnClickListener(this);

        // The root view and the content card share this listener; onClick decides which of them
        // closes the dialog.
        view.setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }
}
