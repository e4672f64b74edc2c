/*
 * Shows a full-screen message for a withdrawal error, using the error code, the message and a
 * WithdrawConfigBean passed through the arguments. onViewCreated() keeps the code in a field. For
 * codes 100100 and 100017 it swaps in a different message and reports an event for that code; for
 * 100100 it also fills the limits text. Any other code shows the message as given. onClick() reads
 * the stored code again, so the earn-more button reports the matching event after closing and
 * broadcasting "action_wd_exit".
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
import com.to.base.common.TextFormatUtil;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk2.R;

import ads.config.RemoteConfig;
import app.dialog.BaseDialogFragment;
import user.info.UserInfoManager;

public class WithdrawErrorDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String errorMsgKey = "args_error_msg";
    private static final String errorCodeKey = "args_error_code";
    private static final String configBeanKey = "args_config_bean";

    /**
     * Set in onViewCreated() and read in onClick(); it stays 0 until the view is created.
     */
    private int errorCode;

    public static void open(FragmentManager fragmentManager, int errorCode, String errorMsg, WithdrawConfigBean configBean) {
        WithdrawErrorDialog dialog = new WithdrawErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(errorCodeKey, errorCode);
        bundle.putString(errorMsgKey, errorMsg);
        // The config bean is stored as Serializable, so onViewCreated() reads it with
        // getSerializable and casts it back.
        bundle.putSerializable(configBeanKey, configBean);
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
        return R.layout.to_dialog_withdraw_error_msg;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Closes, then sends "action_wd_exit" locally. Only codes 100100 and 100017 map to an
        // event id; any other code sends no event.
        if (view.getId() == R.id.btn_earn_more) {
            dismiss();
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));

            // 埋点
            String dot = null;
            if (errorCode == 100100) {
                dot = "1000000016";

            } else if (errorCode == 100017) {
                dot = "1000000017";
            }
            if (dot != null) {
                RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                        .setEventId(dot)
                        .build();
                ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
            }

        } else if (view.getId() == R.id.ll_root) {
            // rl_content also uses this listener but matches no branch, so taps on the content
            // card are consumed without closing.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing config bean close the dialog before any view is wired.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        errorCode = getArguments().getInt(errorCodeKey);
        String errorMsg = getArguments().getString(errorMsgKey);
        WithdrawConfigBean configBean = (WithdrawConfigBean) getArguments().getSerializable(configBeanKey);
        if (configBean == null) {
            dismiss();
            return;
        }
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        TextView tvLimits = view.findViewById(R.id.tv_limits);
        TextView tvRunOut = view.findViewById(R.id.tv_run_out);

        // For 100100 the passed message is replaced by the bean's message. The limits line uses
        // the bean's reset text, or the resource default when that text is empty. The event
        // carries the bean's income as its first parameter.
        if (errorCode == 100100) {
            errorMsg = configBean.getGoneMessage();
            String oneRmbLimits = configBean.getGoneResetMessage();
            if (!TextUtils.isEmpty(oneRmbLimits)) {
                tvLimits.setText(oneRmbLimits);
            } else {
                tvLimits.setText(getString(R.string.to_wd_one_rmb_limits));
            }
            // 埋点
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000010")
                    .setParam1(configBean.getIncome())
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);

        } else if (errorCode == 100017) {
            // For 100017 the remote transferTips replaces the message, but only when the remote
            // config exists.
            if (RemoteConfig.getWithdrawConfig() != null) {
                errorMsg = RemoteConfig.getWithdrawConfig().transferTips;
            }
            // 埋点
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000011")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        }
        // Whatever message is left after the branches goes through TextFormatUtil.fromHtml. For
        // codes other than 100100, tvLimits keeps its text from the layout.
        tvRunOut.setText(TextFormatUtil.fromHtml(errorMsg));
    }
}
