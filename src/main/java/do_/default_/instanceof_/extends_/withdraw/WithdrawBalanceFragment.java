/*
 * Fills the shared withdraw header from WithdrawBaseFragment with a balance variant. setupContent
 * shows the cached balance and its fraction of 100. loadConfig fetches a config list whose first
 * entry supplies the displayed amount and the withdrawConfig that clicks use. onViewCreated lets
 * the parent bind the views and run both hooks, then replaces the banner and header texts. A click
 * compares the balance with the config's income and shows a toast when the balance is lower.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk2.R;
import user.info.UserInfoManager;

public class WithdrawBalanceFragment extends WithdrawBaseFragment {

    @Override
    public void setupContent() {
        double balance = UserInfoManager.getInstance().getBalance();
        balanceText.setText(getString(R.string.to_wd_x_rmb, String.valueOf(balance)));
        // The bar fraction is the balance divided by 100, so 42.5 gives 0.425.
        progressView.setCurrentPercent((float) (balance / 100d));
    }

    @Override
    protected void loadConfig() {
        String token = UserInfoManager.getInstance().getToken();
        // The literal 5 is passed through to the request as is.
        ServerApi.getWithdrawConfigList(UserInfoManager.getInstance().getUserId(), token, 5,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int code, String data) {
                        // Skips the update when the reply arrives after detachment, because
                        // getString needs an attached fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        WithdrawConfigList parse = WithdrawConfigList.parse(data);
                        // On an empty or unparsable reply, both amount texts fall back to 100 and
                        // withdrawConfig keeps its earlier value, which is null on the first load.
                        if (parse == null || parse.configs == null || parse.configs.isEmpty()) {
                            String amt = getString(R.string.to_wd_x_rmb, "100");
                            amountText.setText(amt);
                            amount2Text.setText(amt);
                            return;
                        }
                        // Only the first config is used; any others are ignored.
                        withdrawConfig = parse.configs.get(0);
                        String amt = getString(R.string.to_wd_x_rmb, withdrawConfig.getIncome());
                        amountText.setText(amt);
                        amount2Text.setText(amt);
                    }

                    @Override
                    public void onFailure3(int code, String msg) {
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Until a config arrives, or if one never does, a click is only tracked.
        if (withdrawConfig == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (UserInfoManager.getInstance().getBalance() < DeviceInfoUtils.toDoubleSafe(withdrawConfig.getIncome())) {
            ToastUtil.show("话费余额不足");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The parent call binds the view fields and runs setupContent and loadConfig, so the
        // fields are set before the lines below replace the header texts.
        super.onViewCreated(view, savedInstanceState);
        bannerImage.setImageResource(R.drawable.to_img_wd2_money_banner_phonecard);
        fakeSuccessText.setText(getString(R.string.to_wd2_fake_success, 535));
        titleText.setText(R.string.to_wd2_card_title);
        typeText.setText(R.string.to_wd2_card);
        withdrawButton.setText(R.string.to_wd2_get_card);
    }
}
