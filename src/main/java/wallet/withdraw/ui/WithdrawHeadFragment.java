/*
 * Runs the header of the withdraw screen: a title bar with back and overflow buttons, the user's
 * coin balance and its cash equivalent, and an overflow popup for records, feedback, agreement
 * pages and debug tools. onViewCreated wires the views, shows the balance through refreshCoins and
 * registers a local receiver so each "action_wd_apply_success" broadcast recomputes it; onDestroy
 * unregisters that receiver. Taps on the header views and popup items all pass through the one
 * onClick dispatcher. Debuggable builds also get a debug screen that opens after rapid taps on the
 * title.
 */
package wallet.withdraw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.TitleBarUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.withdraw.dialog.RewardCoinsDialog;

import ads.config.RemoteConfig;
import app.sdk.withdraw.debug.DebugActivity;
import app.webview.WebViewActivity;
import app.withdraw.WithdrawManager;
import app.withdraw.ui2.WithdrawCoinsFragment;
import app.wxlogin.FeedbackActivity;
import app.wxlogin.TrackedFragment;
import app.wxlogin.WithdrawLoginActivity;
import app.wxlogin.WithdrawRecordListActivity;
import popup.util.MathUtils;
import user.info.UserInfoManager;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawHeadFragment extends TrackedFragment implements View.OnClickListener {
    /**
     * Created for each new view and unregistered in onDestroy; the reference lets an earlier
     * instance be removed before a new one is registered.
     */
    private BroadcastReceiver successReceiver;
    private ImageView moreButton;
    /**
     * Built on first use and then reused, so the popup's set of items is fixed the first time it
     * opens.
     */
    private PopupWindow morePopup;
    private TextView minesCountText;
    private TextView aboutText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_head, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The local broadcast manager needs a context, so unregistering is skipped once the
        // activity is gone.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(successReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        View title = view.findViewById(R.id.fl_title);
        TitleBarUtils.applyStatusBarPadding(view.getContext(), title);
        titleView = view.findViewById(R.id.tv_title);
        moreButton = view.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        TextView myCointTipsText = view.findViewById(R.id.tv_mine_coins);
        String coinText = WithdrawManager.getCoinText();
        myCointTipsText.setText(getString(R.string.to_wd_mine_coins, coinText));
        minesCountText = view.findViewById(R.id.tv_mine_coins_count);
        Drawable coinDrawable = WithdrawManager.getCoinDrawable();
        if (coinDrawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // 20dp square first; without bounds the icon has no size.
            coinDrawable.setBounds(0, 0, ScreenUtils.dp2pxRound(20.0F), ScreenUtils.dp2pxRound(20.0F));
            minesCountText.setCompoundDrawables(coinDrawable, null, null, null);
        }
        TextView exchange = view.findViewById(R.id.tv_exchange);
        // The rate is printed with no decimals, e.g. 100.0 shows as "100".
        exchange.setText(getString(R.string.to_wd_coins_to_rmb_tips, String.format("%.0f", WithdrawManager.coinRate), coinText));
        aboutText = view.findViewById(R.id.tv_mine_coins_about);
        refreshCoins();
        // A view can be created again while the fragment lives on. Dropping the earlier receiver
        // stops two receivers from refreshing on one broadcast.
        if (successReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(successReceiver);
        }
        successReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshCoins();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(successReceiver, new IntentFilter("action_wd_apply_success"));
        setupHiddenEntry();
    }

    private TextView titleView;
    /**
     * Streak length and the time of the last title tap, used only by the debug entry.
     */
    private int clickCount;
    private long lastClickTime;

    // 调试入口
    private void setupHiddenEntry() {
        if (!MachineUtils.isDebuggable(getContext())) {
            return;
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Taps less than 500 ms apart extend the streak, and a slower tap restarts it at
                // 1. Only the sixth tap opens the screen, so a seventh rapid tap does nothing.
                if (currentTime - lastClickTime < 500) {
                    clickCount++;
                } else {
                    clickCount = 1;
                }
                lastClickTime = currentTime;
                if (clickCount == 6) {
                    DebugActivity.start(requireActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showMorePopup() {
        if (morePopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.to_layout_more, null);
            view.findViewById(R.id.tv_detail).setOnClickListener(this);
            view.findViewById(R.id.tv_feedback).setOnClickListener(this);
            // Agreement and privacy items are shown only when a withdraw config exists and the
            // matching URL is non-empty.
            if (RemoteConfig.getWithdrawConfig() != null) {
                String userAgreement = AppStatementHelper.getUserAgreementUrl();
                if (!TextUtils.isEmpty(userAgreement)) {
                    TextView userAgreementText = view.findViewById(R.id.tv_user_agreement);
                    userAgreementText.setVisibility(View.VISIBLE);
                    userAgreementText.setOnClickListener(this);
                }
                if (!TextUtils.isEmpty(AppStatementHelper.getPrivacyPolicyUrl())) {
                    TextView privacyText = view.findViewById(R.id.tv_privacy_policy);
                    privacyText.setVisibility(View.VISIBLE);
                    privacyText.setOnClickListener(this);
                }
            }
            if (MachineUtils.isDebuggable(getContext())) {
                TextView unbindUserView = view.findViewById(R.id.tv_unbind_user);
                unbindUserView.setVisibility(View.VISIBLE);
                unbindUserView.setOnClickListener(this);
                TextView updateCheckInView = view.findViewById(R.id.tv_update_check_in);
                updateCheckInView.setVisibility(View.VISIBLE);
                updateCheckInView.setOnClickListener(this);
                TextView rewardCoinsView = view.findViewById(R.id.tv_reward_coins);
                rewardCoinsView.setVisibility(View.VISIBLE);
                rewardCoinsView.setOnClickListener(this);
            }
            morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setOutsideTouchable(true);
            // setElevation exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                morePopup.setElevation(18f);
            }
        }
        // An x offset of button width minus 100dp lines up the right edge of a popup 100dp wide
        // with the button's right edge. The negative y offset lifts it by the button's height so
        // it covers the button.
        morePopup.showAsDropDown(moreButton, -ScreenUtils.dp2pxRound(100.0F) + moreButton.getWidth(), -moreButton.getHeight());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.tv_detail) {
            // Records need a logged-in user; otherwise a toast is shown and the login screen
            // opens.
            if (UserInfoManager.getInstance().isLoggedIn()) {
                WithdrawRecordListActivity.start(getActivity());
            } else {
                ToastUtil.show(R.string.to_wd_toast_login);
                WithdrawLoginActivity.start(getActivity());
            }
            dismissPopup();
            // Reports a fixed event id with the current token and no callback, whether or not the
            // user is logged in.
            RequestParams params = new RequestParams.RequestParamsBuilder().setEventId("1000000004").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        } else if (id == R.id.iv_more) {
            showMorePopup();
        } else if (id == R.id.tv_feedback) {
            FeedbackActivity.start(getActivity());
            dismissPopup();
        } else if (id == R.id.tv_user_agreement) {
            openWebPage(AppStatementHelper.getUserAgreementUrl(), getString(R.string.to_wd_user_agreement));
            dismissPopup();
        } else if (id == R.id.tv_privacy_policy) {
            openWebPage(AppStatementHelper.getPrivacyPolicyUrl(), getString(R.string.to_wd_privacy_policy));
            dismissPopup();
        } else if (R.id.tv_unbind_user == id) {
            unbindUser();
            dismissPopup();
        } else if (R.id.tv_update_check_in == id) {
            updateCheckIn();
            dismissPopup();
        } else if (R.id.tv_reward_coins == id) {
            RewardCoinsDialog.show4(getFragmentManager());
            dismissPopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void unbindUser() {
        ServerApi.unbindUser(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                ToastUtil.show("解绑用户成功!");
            }

            @Override
            public void onFailure3(int failureCode, String failureMsg) {
                ToastUtil.show("解绑用户失败 ：" + failureMsg);
            }
        });
    }

    private void updateCheckIn() {
        ServerApi.doUpdateCheckIn(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                ToastUtil.show("更新签到成功!");
                // The result can arrive after the fragment has left its activity; then nothing
                // else is done.
                if (getActivity() == null) {
                    return;
                }
                List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                // Searches only fragments added directly to the activity's fragment manager, and
                // each coins fragment found reloads its check-in info.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof WithdrawCoinsFragment) {
                        ((WithdrawCoinsFragment) fragment).loadCheckInInfo2();
                    }
                }
            }

            @Override
            public void onFailure3(int failureCode, String failureMsg) {
                ToastUtil.show("更新签到失败 ：" + failureMsg);
            }
        });
    }

    private void dismissPopup() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    private void openWebPage(String url, String title) {
        WebViewActivity.launchWithZoom(getActivity(), url, title, true);
    }

    public void refreshCoins() {
        // The broadcast receiver also calls this, so it must cope with a detached fragment or
        // views not yet bound.
        if (!isAdded()) {
            return;
        }
        if (minesCountText == null || aboutText == null) {
            return;
        }
        float level = UserInfoManager.getInstance().getLevel();
        float coinRate = WithdrawManager.coinRate;
        // Equivalent to level × coinRate / 10000, e.g. level 25000 with coinRate 100 gives 25000 /
        // 100 = 250.
        float coins = level / (10000f / coinRate);
        // Going through Float.toString keeps the decimal digits as printed, and ROUND_DOWN
        // truncates, so 1.2399 shows as 1.23, not 1.24.
        coins = new BigDecimal(Float.toString(coins)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        // No decimals appear only when coinRate is exactly 10000, where coins equals level; any
        // other rate prints two, e.g. "250.00".
        minesCountText.setText(String.format(10000f - coinRate == 0 ? "%.0f" : "%.2f", coins));
        // The cash line is built from the raw level and a fixed 10000, independent of coinRate.
        aboutText.setText(getString(R.string.to_wd_about_rmb, MathUtils.formatCoins(UserInfoManager.getInstance().getLevel(), 10000)));
    }
}
