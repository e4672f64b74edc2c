/*
 * Shows a full-screen "not enough activity" notice with four texts. Each text comes from a string
 * resource, and a non-empty value in the remote withdraw config replaces it. showActiveNotEnough
 * creates and shows the fragment, and onViewCreated fills the texts and sends clicks to onClick.
 * The action button dismisses the dialog and then sends the local "action_wd_exit" broadcast. A
 * tap on a view whose id is ll_root only dismisses.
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

import app.dialog.BaseDialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;
import ads.config.RemoteConfig;

public class ActiveNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Each call builds a new instance with no arguments, so nothing has to be restored if the
     * fragment is recreated.
     */
    public static void showActiveNotEnough(FragmentManager fm) {
        ActiveNotEnoughDialog dialog = new ActiveNotEnoughDialog();
        dialog.show(fm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        // Uses the screen height held by ScreenUtils instead of MATCH_PARENT for the window
        // height.
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_earn_more) {
            dismiss();
            // Dismissal comes first. The broadcast goes through LocalBroadcastManager, so only
            // receivers registered in this app process get it.
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (view.getId() == R.id.ll_root) {
            dismiss();
        }
        // Runs for every click, including clicks that match neither branch, so each tap is
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String activeNotEnoughText = getString(R.string.to_wd_sorry_active_not_enough);
        String activeTipsTitle = getString(R.string.to_wd_game_tips);
        String activeTips = getString(R.string.to_wd_active_full_tips);
        String activeContinueGame = getString(R.string.to_wd_continue_game);
        // A null config, or an empty field in it, keeps the resource default. For example, an
        // empty activeNotEnoughBtn leaves to_wd_continue_game on the button.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughText)) {
                activeNotEnoughText = RemoteConfig.getWithdrawConfig().activeNotEnoughText;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughTitle)) {
                activeTipsTitle = RemoteConfig.getWithdrawConfig().activeNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughSubTitle)) {
                activeTips = RemoteConfig.getWithdrawConfig().activeNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().activeNotEnoughBtn)) {
                activeContinueGame = RemoteConfig.getWithdrawConfig().activeNotEnoughBtn;
            }
        }

        TextView notEnough = view.findViewById(R.id.tv_not_enough);
        notEnough.setText(activeNotEnoughText);

        TextView activeTipsTitleTv = view.findViewById(R.id.tv_tips_title);
        activeTipsTitleTv.setText(activeTipsTitle);

        TextView tipsTv = view.findViewById(R.id.tv_tips);
        tipsTv.setText(activeTips);

        TextView continueGameTv = view.findViewById(R.id.btn_earn_more);
        continueGameTv.setText(activeContinueGame);
        continueGameTv.setOnClickListener(this);

        // The root view listens too, so taps on it reach onClick and dismiss the dialog when its
        // id is ll_root.
        view.setOnClickListener(this);

        // The content panel gets a listener that matches no branch. This makes the panel
        // clickable, so it consumes taps inside it and they don't reach the root and close the
        // dialog.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }
}
