/*
 * Shows withdrawal amount options in a three-column grid and submits a withdrawal for the option
 * at the inherited selectedCoinIndex. On view creation it registers a local receiver for
 * "action_wx_login", then starts two independent requests: the account request updates
 * UserInfoManager and tells sibling head and coins fragments to refresh, and the config request
 * appends options to coinList and redraws the grid. isGameBound checks the account amount against
 * the chosen option's income, and onWithdrawDone posts the apply request and opens a result
 * screen. The receiver is removed in onDestroy.
 */
package app.withdraw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount2;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.else_.BaseRecyclerAdapter;
import com.to.base.ui.widget.else_.BaseViewHolder;
import com.to.tosdk2.R;

import user.info.UserInfoManager;
import app.withdraw.WithdrawManager;
import app.cloud.upload.AdManager;
import app.wxlogin.WithdrawApplyDoneActivity;
import do_.default_.extends_.withdraw.ui.WithdrawContentFragment;
import app.withdraw.ui2.WithdrawCoinsFragment;
import wallet.withdraw.ui.WithdrawHeadFragment;

import java.util.List;

/**
 * 提现中心-提现金额页
 */
public class WithdrawCashFragment extends WithdrawContentFragment {


    /**
     * Replaced on every onViewCreated; the old instance is unregistered first, and the current one
     * again in onDestroy.
     */
    private BroadcastReceiver loginReceiver;

    /**
     * Sends the user's left gold text, or an empty string when no user info is loaded yet; a
     * failed request leaves the grid unchanged.
     */
    private void loadWithdrawConfigs() {
        String leftGoldText = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            leftGoldText = UserInfoManager.getInstance().getUserInfo().getPayRedpacketInfo().getLeftGold();
        }
        ServerApi.getRedPacketConfigList(UserInfoManager.getInstance().getUserId(), leftGoldText, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int cid, String stringResult) {
                WithdrawConfigList withdrawConfigList = WithdrawConfigList.parse(stringResult);
                if (withdrawConfigList != null && withdrawConfigList.configs != null) {
                    // Entries are appended without clearing coinList, so each successful response
                    // adds its options after any already present.
                    coinList.addAll(withdrawConfigList.configs);
                    coinAdapter.notifyDataSetChanged();
                }
                // Runs even when parsing yields nothing; the hook is empty in this class.
                onRefreshData();
            }

            @Override
            public void onFailure3(int cid, String stringMessage) {
            }
        });
    }

    @Override
    protected boolean isGameBound() {
        boolean result = false;
        // An empty list returns false. Example: a chosen income of "10" parses to 10.0, so an
        // amount of 12.5 gives true and 9 gives false.
        if (coinList != null && !coinList.isEmpty() && coinList.get(selectedCoinIndex) != null) {
            float withDrawAmount = DeviceInfoUtils.parseFloatSafe(coinList.get(selectedCoinIndex).getIncome());
            if (UserInfoManager.getInstance().getAmount() >= withDrawAmount) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onRefreshData() {

    }

    /**
     * Runs once at view creation and again on each login broadcast, so the header and coin views
     * reflect the latest account.
     */
    private void loadUserInfo() {
        ServerApi.getUserRedPacketInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int cid, String stringResult) {
                UserAccount2 userAccount2 = UserAccount2.fromJson(stringResult);
                if (userAccount2 != null) {
                    UserInfoManager.getInstance().updateFrom(userAccount2);
                    if (getActivity() != null) {
                        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                        // Only fragments added directly to the activity's manager are visited; a
                        // matching fragment nested as a child would not be refreshed.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof WithdrawHeadFragment)
                                ((WithdrawHeadFragment) fragment).refreshCoins();
                            if (fragment instanceof WithdrawCoinsFragment)
                                ((WithdrawCoinsFragment) fragment).onCheckInChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure3(int cid, String stringMessage) {
                // Shows the server's failure message as is.
                ToastUtil.show(stringMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity guard avoids calling LocalBroadcastManager without a context once the
        // fragment is detached.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Binding depends on selectedCoinIndex, so the grid shows a new selection only after
        // notifyDataSetChanged or a rebind; the selected cell gets white text and the chosen
        // background, the others the unselected color and background.
        coinAdapter = new BaseRecyclerAdapter<WithdrawConfigBean>(getContext(), R.layout.to_recycler_item_withdraw_cash, coinList) {
            @Override
            public void convert(final BaseViewHolder holder, WithdrawConfigBean item, int position) {
                TextView amountView = (TextView) holder.findView(R.id.tv_cash_amount);
                amountView.setText(WithdrawCashFragment.this.getContext().getString(R.string.to_wd_x_rmb, item.getIncome()));
                amountView.setTextColor(selectedCoinIndex == position ? 0xffffffff : 0xffff7819);
                View bg = holder.findView(R.id.iv_bg);
                bg.setBackgroundResource(selectedCoinIndex == position
                        ? R.drawable.to_bg_withdraw_coins_chosen
                        : R.drawable.to_bg_withdraw_coins_un_chosen);
            }
        };
        // Item clicks are routed to the base class's coinListener.
        coinAdapter.setPositionClickListener(coinListener);
        coinsRecycler.setNestedScrollingEnabled(false);
        // Three columns laid out top to bottom, not reversed.
        coinsRecycler.setLayoutManager(new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false));
        coinsRecycler.setAdapter(coinAdapter);
        //登录后刷新数据
        if (loginReceiver != null) {
            // Unregistering a receiver kept from an earlier view prevents two receivers reacting
            // to one login.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        }
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadUserInfo();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));

        // Both calls are asynchronous, so their callbacks may arrive in either order.
        loadUserInfo();
        loadWithdrawConfigs();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the base behavior.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onWithdrawDone() {
        // Nothing is sent when there are no options or the chosen entry is null.
        if (coinList == null || coinList.isEmpty() || coinList.get(selectedCoinIndex) == null) return;
        WithdrawConfigBean withdrawCoinData = coinList.get(selectedCoinIndex);
        int requestCode = WithdrawManager.requestCode;
        // Sends the chosen option's gold, id and income, plus the account's left gold, today's
        // check-in flag as a string and the shared request code.
        ServerApi.doWithdrawApply(UserInfoManager.getInstance().getUserId(), withdrawCoinData.getGold(), withdrawCoinData.getId(), withdrawCoinData.getIncome(), UserInfoManager.getInstance().getUserInfo().getPayRedpacketInfo().getLeftGold(),
                String.valueOf(UserInfoManager.getInstance().getUserInfo().getPayRedpacketInfo().getIsTodayChekcin()), requestCode, new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int cid, String stringResult) {
                        WithdrawApplyResult result = WithdrawApplyResult.fromJson(stringResult);
                        if (getActivity() != null && result != null) {

                            WithdrawApplyDoneActivity.start(getActivity(), result);
                        }
                        // Runs after every successful response, even when the result did not parse
                        // or the activity is gone.
                        AdManager.getInstance().loadWithdrawInfo();
                    }

                    @Override
                    public void onFailure3(int cid, String stringMessage) {
                        // Shows a fixed failure message rather than the server's text.
                        ToastUtil.show("提现失败！");
                    }
                });
    }
}
