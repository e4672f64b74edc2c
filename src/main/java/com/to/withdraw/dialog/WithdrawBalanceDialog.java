/*
 * Shows the user's cash balance in a full-screen dialog, with how much is still needed to reach
 * 100 and a rotating tip list. Its buttons let the user withdraw, close the dialog or go to the
 * wallet. open() only builds and shows the dialog. onCreate() fills the texts, starts the
 * carousel, wires one click listener to five views and reports a display event. onClick() then
 * branches on the view id; the withdraw and close buttons each report their own event.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.withdraw.widget.CarouselView;

import ads.config.RemoteConfig;
import app.dialog.BaseDialog;
import user.info.UserInfoManager;
import app.withdraw.WithdrawManager;
import wallet.withdraw.adapter.CarouselAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WithdrawBalanceDialog extends BaseDialog implements View.OnClickListener{

    public WithdrawBalanceDialog(@NonNull Context context) {
        super(context);
    }

    public static void open(Activity activity) {
        new WithdrawBalanceDialog(activity).show();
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
        return R.layout.to_dialog_withdraw_cash_balance;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // rl_root closes the dialog. Withdraw-now only shows a toast and reports an event, leaving
        // the dialog open. Close reports its event after dismissing. Go-wallet opens the default
        // withdraw page with WithdrawManager's shared callback, then closes. iv_bg matches no
        // branch, so taps on it are consumed without closing.
        if (view.getId() == R.id.rl_root) {
            dismiss();
        } else if (view.getId() == R.id.btn_wd_now) {
            ToastUtil.show(R.string.to_wd_cash_reach_100);
            // 埋点
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000025")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            // 埋点
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000026")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        } else if (view.getId() == R.id.tv_go_wallet) {
            WithdrawManager.getInstance().showWithdrawPageDefault(getActivity(), WithdrawManager.withdrawCallback);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvBalance = findViewById(R.id.tv_balance);
        // The balance is read once when the dialog is created and is not refreshed while the
        // dialog is open.
        float amount = UserInfoManager.getInstance().getAmount();
        tvBalance.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", amount)));
        TextView tvSubText = findViewById(R.id.tv_earn_more_available);
        // Below 100 the line shows 100 minus the balance: 80.5 gives "19.50". At 100 or more the
        // line is hidden but still takes its space.
        if (amount < 100) {
            float pax = 100 - amount;
            tvSubText.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", pax)));
        } else {
            tvSubText.setVisibility(View.INVISIBLE);
        }
        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> data;
        // Remote text split on the | character replaces the three default tips. A value like
        // "a||b" yields an empty middle item.
        if (RemoteConfig.getWithdrawConfig() != null && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().cashRewardCarouselText)) {
            // 配置文字以 | 分隔，正则中需转义
            data = Arrays.asList(RemoteConfig.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        } else {
            data = new ArrayList<>();
            data.add(getContext().getString(R.string.to_wd_tips_1));
            data.add(getContext().getString(R.string.to_wd_tips_2));
            data.add(getContext().getString(R.string.to_wd_tips_3));
        }
        carouselView.setAdapter(new CarouselAdapter(data));
        carouselView.startFlipping();
        // rl_root and iv_bg are both wired to this listener, but only rl_root has a closing
        // branch, so taps on iv_bg stop there.
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.btn_wd_now).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_go_wallet).setOnClickListener(this);
        // 埋点
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .setEventId("1000000020")
                .build();
        // Display event sent each time onCreate() runs, with the user's token and no result
        // callback.
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
    }
}
