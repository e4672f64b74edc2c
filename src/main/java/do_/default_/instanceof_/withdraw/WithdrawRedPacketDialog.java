/*
 * Shows one withdrawal option from a WithdrawConfigBean passed through the fragment arguments,
 * with the user's balances and progress toward the required login days and user level. The
 * withdraw button runs submitWithdraw, which checks the network, balance, login days, level and
 * login state in that order before sending a single apply request. On success or failure the
 * result goes to WithdrawManager.pendingCallback, a toast is shown and the dialog closes.
 */
package do_.default_.instanceof_.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.DeviceInfoUtils;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk2.R;
import com.to.withdraw.widget.ProgressView;

import app.core.ActivityManager2;
import app.dialog.BaseDialogFragment;
import user.info.UserInfoManager;
import app.withdraw.callback.WithdrawManager;
import app.wxlogin.WithdrawLoginActivity;

public class WithdrawRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_CONFIG_BEAN = "args_config_bean";

    private WithdrawConfigBean configBean;

    private boolean isSubmitting;

    /**
     * 显示
     */
    public static void show(FragmentManager fragmentManager, WithdrawConfigBean configBean) {
        WithdrawRedPacketDialog dialog = new WithdrawRedPacketDialog();
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_CONFIG_BEAN, configBean);
        dialog.setArguments(arg);
        dialog.show(fragmentManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_red_packet;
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
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            dismiss();
            return;
        }

        configBean = (WithdrawConfigBean) getArguments().getSerializable(ARG_CONFIG_BEAN);
        if (configBean == null) {
            dismiss();
            return;
        }

        // Points from UserInfoManager serve as the login-day count and WithdrawManager.pendingType
        // as the user level, both here and in submitWithdraw.
        int loginDay = UserInfoManager.getInstance().getPoints();
        int userLevel = WithdrawManager.pendingType;

        TextView tvCardBalance = view.findViewById(R.id.tv_card_balance);
        tvCardBalance.setText(
                getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getBalance())));
        TextView tvRedPacketBalance = view.findViewById(R.id.tv_red_packet_balance);
        tvRedPacketBalance.setText(
                getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getCoins())));

        TextView tvLimitLeft = view.findViewById(R.id.tv_limit_left);
        // A negative remaining count leaves the layout's default text in place.
        if (configBean.getLeftCount() >= 0) {
            tvLimitLeft.setText(getString(R.string.to_wd2_limit_left, configBean.getLeftCount()));
        }

        TextView tvSignInLimit = view.findViewById(R.id.tv_sign_in_limit);
        tvSignInLimit
                .setText(getString(R.string.to_wd2_sign_in_limit, configBean.getLoginDay(), loginDay));

        ProgressView pvSignIn = view.findViewById(R.id.pv_sign_in);
        // Capped at full: for example, 3 of 7 days gives about 0.43, and 9 of 7 gives 1. A
        // requirement of 0 also takes this branch when loginDay is not negative, so 0/0 is never
        // computed.
        if (loginDay >= configBean.getLoginDay()) {
            pvSignIn.setCurrentPercent(1f);
        } else {
            pvSignIn.setCurrentPercent((float) loginDay / (float) configBean.getLoginDay());
        }

        TextView tvLevelLimit = view.findViewById(R.id.tv_level_limit);
        tvLevelLimit.setText(getString(R.string.to_wd2_level_limit, configBean.getUserLevel(),
                userLevel));

        ProgressView pvLevel = view.findViewById(R.id.pv_level);
        // Same capping as the sign-in bar: level 2 of 5 gives 0.4.
        if (userLevel >= configBean.getUserLevel()) {
            pvLevel.setCurrentPercent(1f);
        } else {
            pvLevel.setCurrentPercent((float) userLevel / (float) configBean.getUserLevel());
        }

        TextView tvAmount = view.findViewById(R.id.tv_amount);
        tvAmount.setText(getString(R.string.to_wd_x_rmb, configBean.getIncome()));
        // rl_content gets a listener that matches no branch, so taps on the card body are consumed
        // and do not dismiss it.
        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only a view with id rl_root dismisses; other ids fall through.
        if (R.id.rl_root == i) {
            dismiss();
        } else if (R.id.btn_wd_now == i) {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        // isSubmitting is set before the request and not cleared, so repeated taps send only one
        // request; the dialog closes on either outcome.
        if (configBean == null || isSubmitting) {
            return;
        }

        if (!MachineUtils.isNetworkConnected(ActivityManager2.getApplication())) {
            ToastUtil.showToast(R.string.to_wd_network_error);
            return;
        }

        int loginDay = UserInfoManager.getInstance().getPoints();
        int userLevel = WithdrawManager.pendingType;

        // The income string is parsed to a double and compared with the coin balance, for example
        // 0.8 coins against "1.0" stops here.
        if (UserInfoManager.getInstance().getCoins() < DeviceInfoUtils
                .toDoubleSafe(configBean.getIncome())) {
            ToastUtil.showToast("红包余额不足");
            return;
        }

        if (loginDay < configBean.getLoginDay()) {
            ToastUtil.showToast("登录天数不够");
            return;
        }

        if (userLevel < configBean.getUserLevel()) {
            ToastUtil.showToast("用户等级不够");
            return;
        }

        //未登录
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            ToastUtil.showToast(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
            return;
        }

        isSubmitting = true;
        ServerApi.doWithdrawApplyByThere(configBean.getId(), configBean.getIncome(),
                UserInfoManager.getInstance().getToken(),
                UserInfoManager.getInstance().getUserInfo().getSysUserId(), userLevel, 3, new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int code, String result) {
                        if (WithdrawManager.pendingCallback != null) {
                            float rpMoney = DeviceInfoUtils.parseFloatSafe(configBean.getIncome());
                            // The new balance is computed locally, not read from the reply, for
                            // example 5.0 coins minus "1.5" gives 3.5.
                            float balance = (float) (UserInfoManager.getInstance().getCoins() - rpMoney);
                            WithdrawManager.pendingCallback
                                    .onUpdate(rpMoney, balance);
                        }
                        ToastUtil.showToast("提现申请成功");
                        WithdrawRedPacketDialog.this.dismiss();
                        // Other screens listening for this action can refresh after a successful
                        // application.
                        LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                                .sendBroadcast(new Intent("action_wd_apply_success"));
                    }

                    @Override
                    public void onFailure3(int code, String message) {
                        if (WithdrawManager.pendingCallback != null) {
                            WithdrawManager.pendingCallback.onFailure(message);
                        }
                        ToastUtil.showToast(message);
                        WithdrawRedPacketDialog.this.dismiss();
                    }
                });
    }
}
