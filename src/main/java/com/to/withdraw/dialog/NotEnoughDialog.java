/*
 * Shows the balance variant of the not-enough notice, parameterised by an integer index passed in
 * the fragment arguments. onViewCreated reads the index, stores it in a field, fills the texts and
 * reports a display event chosen by the index. The texts are resource defaults, each replaced by a
 * non-empty remote withdraw-config balance field. onClick later reads the stored field to pick the
 * matching click event, so it depends on onViewCreated having run first. Index 0 selects one pair
 * of event ids; every other value selects the second pair.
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

public class NotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which showForIndex stores the index and onViewCreated reads it back.
     */
    private static final String indexKey = "args_key_index";

    /**
     * The index goes into the arguments, not only a field, so it is still available after the
     * fragment is recreated from saved state.
     */
    public static void showForIndex(FragmentManager fm, int index) {
        NotEnoughDialog dialog = new NotEnoughDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(indexKey, index);
        dialog.setArguments(bundle);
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


    /**
     * Set in onViewCreated from the arguments; it stays 0 until then.
     */
    private int index;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_earn_more) {
            dismiss();
            // Both the broadcast and the report below follow dismiss, and the broadcast is sent
            // first.
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            String eventId;
            // Only exactly 0 takes the first id. For example, showForIndex(fm, 2) reports
            // "1000000013" here, the same as index 1.
            if (index == 0) {
                eventId = "1000000012";
            } else {
                eventId = "1000000013";
            }
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId(eventId)
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        } else if (view.getId() == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root listener sends taps on the root to onClick, which dismisses when the root's id
        // is ll_root.
        view.setOnClickListener(this);
        String notEnoughText = getString(R.string.to_wd_sorry_not_enough);
        String tipsTitle = getString(R.string.to_wd_game_tips);
        String tips = getString(R.string.to_wd_full_tips);
        String continueGame = getString(R.string.to_wd_earn_more_first);
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughText)) {
                notEnoughText = RemoteConfig.getWithdrawConfig().balanceNotEnoughText;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughTitle)) {
                tipsTitle = RemoteConfig.getWithdrawConfig().balanceNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughSubTitle)) {
                tips = RemoteConfig.getWithdrawConfig().balanceNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().balanceNotEnoughBtn)) {
                continueGame = RemoteConfig.getWithdrawConfig().balanceNotEnoughBtn;
            }
        }

        TextView notEnough = view.findViewById(R.id.tv_not_enough);
        notEnough.setText(notEnoughText);

        TextView gameTipsTitle = view.findViewById(R.id.tv_tips_title);
        gameTipsTitle.setText(tipsTitle);

        TextView gameTips = view.findViewById(R.id.tv_tips);
        gameTips.setText(tips);

        TextView earnMore = view.findViewById(R.id.btn_earn_more);
        earnMore.setText(continueGame);
        earnMore.setOnClickListener(this);

        // The clickable content panel consumes taps inside the card so they don't reach the root
        // listener.
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        // Missing arguments, or arguments without the key, give 0, because Bundle.getInt defaults
        // to 0.
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(indexKey);
        }
        this.index = index;
        String eventId;
        // Worked case: showForIndex(fm, 1) reports "1000000007" on display and "1000000013" if the
        // button is pressed.
        if (index == 0) {
            eventId = "1000000006";
        } else {
            eventId = "1000000007";
        }
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .setEventId(eventId)
                .build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }
}
