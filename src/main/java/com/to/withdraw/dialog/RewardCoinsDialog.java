package com.to.withdraw.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;

import java.util.List;

import app.dialog.BaseDialogFragment;
import app.withdraw.FloatTextListener;
import app.withdraw.WithdrawManager;
import app.withdraw.ui2.WithdrawCoinsFragment;
import wallet.withdraw.ui.WithdrawHeadFragment;

/**
 * Dialog for granting coins from typed input. It only calls the server outside the official
 * environment. On success it refreshes coin views in the host activity.
 */
public class RewardCoinsDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText coinsInput;

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_coins;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reward_coins) {
            //提交
            submitReward();
        } else if (view.getId() == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitReward() {
        String inputCoins = coinsInput.getText().toString();
        // Unparsable or empty input leaves this at 0, so it is rejected below with the same toast
        // as a non-positive amount.
        float currCoins = 0;
        try {
            currCoins = Float.parseFloat(inputCoins);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currCoins <= 0) {
            ToastUtil.show("输入金币不合法");
            return;
        }

        // Checked after input validation, so invalid input still gets the input toast first.
        if (ServerApi.isOfficialEnv()) {
            ToastUtil.show("正式环境不允许调用!");
            return;
        }

        WithdrawManager.getInstance().getCoinsReward(currCoins, new FloatTextListener() {
            @Override
            public void onValue(float value) {
                // The result can arrive after the dialog is detached, when there is no activity
                // whose fragments could be refreshed.
                if (getActivity() != null) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    List<Fragment> fragments = manager.getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof WithdrawHeadFragment) {
                            ((WithdrawHeadFragment) fragment).refreshCoins();
                        }

                        if (fragment instanceof WithdrawCoinsFragment) {
                            ((WithdrawCoinsFragment) fragment).onCheckInChanged();
                        }
                    }
                }
                ToastUtil.show("当前金币：" + value);
                // Only a successful value closes the dialog; onText shows the message and keeps it
                // open for another try.
                dismiss();
            }

            @Override
            public void onText(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    public static void show4(FragmentManager fragmentManager) {
        RewardCoinsDialog coinsDialog = new RewardCoinsDialog();
        coinsDialog.show(fragmentManager);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this);

        view.findViewById(R.id.btn_reward_coins).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        coinsInput = view.findViewById(R.id.et_reward_coins);
        coinsInput.setFocusable(true);
        coinsInput.setFocusableInTouchMode(true);
        coinsInput.requestFocus();

        // With a rate of exactly 10000, only whole numbers are accepted.
        if (WithdrawManager.coinRate == 10000.0F) {
            coinsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            coinsInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Keeps the keyboard open for the focused input; getDialog() is null when the fragment is
        // not shown as a dialog.
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
