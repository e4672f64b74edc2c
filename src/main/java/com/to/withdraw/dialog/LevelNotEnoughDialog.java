/*
 * Shows the same full-screen notice as the activity variant, but for level, using the shared
 * layout. Its four texts come from resources, each replaced by a non-empty remote withdraw-config
 * value. It also reports two server events: one when the view is created and one when the action
 * button is pressed. The button report is sent before dismissal and the local "action_wd_exit"
 * broadcast. Each report passes the current user token and a null callback, so its result is not
 * handled here.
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
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import ads.config.RemoteConfig;
import user.info.UserInfoManager;

public class LevelNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {

    public static void showLevelNotEnough(FragmentManager fm) {
        LevelNotEnoughDialog dialog = new LevelNotEnoughDialog();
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
        return ScreenUtils.screenHeight;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_earn_more) {
            // The builder carries only the event id. This id differs from the one sent in
            // onViewCreated, which separates a button press from a display.
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000042")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
            // The report is issued before dismiss, and dismissal comes before the broadcast.
            dismiss();
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (view.getId() == R.id.ll_root) {
            // A root tap closes the dialog without any server report; only the action button
            // reports.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String levelNotEnoughText = getString(R.string.to_wd_sorry_level_not_enough);
        String tipsTitle = getString(R.string.to_wd_game_tips);
        String tips = getString(R.string.to_wd_level_full_tips);
        String continueGame = getString(R.string.to_wd_continue_game);
        // Each override is checked on its own, so a config can replace any subset of the four
        // texts. A null config keeps all resource defaults.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughText)) {
                levelNotEnoughText = RemoteConfig.getWithdrawConfig().levelNotEnoughText;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughTitle)) {
                tipsTitle = RemoteConfig.getWithdrawConfig().levelNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughSubTitle)) {
                tips = RemoteConfig.getWithdrawConfig().levelNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().levelNotEnoughBtn)) {
                continueGame = RemoteConfig.getWithdrawConfig().levelNotEnoughBtn;
            }
        }

        TextView notEnough = view.findViewById(R.id.tv_not_enough);
        notEnough.setText(levelNotEnoughText);

        TextView gameTipsTitle = view.findViewById(R.id.tv_tips_title);
        gameTipsTitle.setText(tipsTitle);

        TextView gameTips = view.findViewById(R.id.tv_tips);
        gameTips.setText(tips);

        TextView earnMore = view.findViewById(R.id.btn_earn_more);
        earnMore.setText(continueGame);
        earnMore.setOnClickListener(this);

        // The root listener lets taps on the root dismiss through the ll_root branch. The content
        // panel's listener below consumes taps inside the card.
        view.setOnClickListener(this);

        view.findViewById(R.id.rl_content).setOnClickListener(this);

        // Sent each time onViewCreated runs, so a recreated view reports the display again.
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .setEventId("1000000041")
                .build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }
}
