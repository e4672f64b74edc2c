/*
 * Shows two grids of withdrawal tiers: new-user tiers from getDefaultWithdrawConfigList and
 * check-in tiers from listPayWithdrawConfigList. It withdraws the tier returned by
 * getSelectedCoin(). onViewCreated sets up both adapters and draws the check-in panel from cached
 * user info. It then starts both loads and registers a local receiver that reloads the new-user
 * list on action_wx_login. Check-in tiers arrive sorted by withdrawDay and feed updateCheckInUi's
 * goal text; if that load fails, the check-in block is hidden. The overridden checks read the
 * selected tier and UserInfoManager, and onWithdrawDone deducts spent coins locally before
 * refetching user info.
 */
package app.withdraw.ui2;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.ToastUtil;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import com.to.base.network2.UserAccount2;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.else_.BaseRecyclerAdapter;
import com.to.base.ui.widget.else_.BaseViewHolder;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.WithdrawErrorDialog;

import app.core.ActivityManager2;
import user.info.UserInfoManager;
import app.withdraw.ReportTask;
import app.withdraw.WithdrawManager;
import app.cloud.upload.AdManager;
import app.wxlogin.WithdrawApplyDoneActivity;
import do_.default_.extends_.withdraw.ui.WithdrawContentFragment;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 提现 - 金币
 */
public class WithdrawCoinsFragment extends WithdrawContentFragment {

    /**
     * Hides the whole check-in section when its tier list can't be loaded. It returns early once
     * the fragment has no view, because findViewById would have nothing to search. The layout
     * transition is detached while views are hidden and the anchor changes, so the collapse
     * happens without animation. It is reattached at the end.
     */
    private void resetCheckInLayout() {
        View view = getView();
        if (view == null) {
            return;
        }
        LayoutTransition layoutTransition = contentLayout.getLayoutTransition();
        contentLayout.setLayoutTransition(null);
        // 隐藏签到元素
        view.findViewById(R.id.tv_wd_check_in).setVisibility(View.GONE);
        view.findViewById(R.id.iv_calendar_bg).setVisibility(View.GONE);
        tvCheckInDays.setVisibility(View.GONE);
        btnCheckIn.setVisibility(View.GONE);
        tvCheckInStatus.setVisibility(View.GONE);
        tvCheckInGoal.setVisibility(View.GONE);
        checkInRecycler.setVisibility(View.GONE);
        // 条件描述相对上面的View
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) conditionDescLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rv_coins);
        conditionDescLayout.setLayoutParams(layoutParams);
        contentLayout.setLayoutTransition(layoutTransition);
    }

    /**
     * 更新签到
     */
    private void updateCheckInUi() {
        // Needs cached user info with a payRedpacket block; without it nothing is updated, not
        // even the goal text.
        UserAccount userAccount = UserInfoManager.getInstance().getUserInfo();
        if (userAccount == null || userAccount.getPayRedpacketInfo() == null) {
            return;
        }
        UserAccount2 accountExtra = userAccount.getPayRedpacketInfo();
        boolean haveCheckIn = accountExtra.getIsTodayChekcin() == 1;// 是否已签到
        int checkInDays = accountExtra.getContinuousChekcinDays();
        tvCheckInDays.setText(String.valueOf(checkInDays));
        tvCheckInStatus.setText(haveCheckIn ? getString(R.string.to_wd_already_check_in_days, checkInDays)
                : getString(R.string.to_wd_today_not_check_in));
        tvCheckInStatus.setTextColor(haveCheckIn ? 0xFF333333 : 0xFFFF7819);
        btnCheckIn.setBackgroundResource(haveCheckIn ? R.drawable.to_btn_wd_check_already : R.drawable.to_btn_wd_check_now);
        // The fragment handles clicks only while today's check-in is pending. After check-in the
        // listener is cleared, so taps on the button do nothing.
        btnCheckIn.setOnClickListener(haveCheckIn ? null : this);

        // The tag is a once-only flag. The exposure event is reported the first time the button
        // shows as unchecked, and later refreshes skip it while the same button view lives.
        if (!haveCheckIn && btnCheckIn.getTag() == null) {
            btnCheckIn.setTag(1);
            // 签到按钮曝光上报
            RequestParams params = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000035")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        }

        // The goal text compares the first two tiers. checkInList is ascending by withdrawDay,
        // so index 0 is the nearer target. With fewer than two tiers the goal text is left
        // unchanged.
        if (checkInList == null || checkInList.size() < 2) {
            return;
        }
        WithdrawConfigBean config1 = checkInList.get(0);
        WithdrawConfigBean config2 = checkInList.get(1);
        if (config1 == null || config2 == null) {
            return;
        }
        // level is the value this code treats as the coin balance: it is compared with each tier's
        // gold and lowered by gold after a successful withdrawal.
        int level = UserInfoManager.getInstance().getLevel();
        String coinText = WithdrawManager.getCoinText();
        String checkInGoal;
        // Example with tiers at withdrawDay 3 and 7. A checkInDays of 1 takes this branch, showing
        // 2 and 6 days left. A value of 5 takes the middle branch with 2 days to the second tier.
        // A value of 8 takes the last branch, where only level against each tier's gold picks the
        // text.
        if (checkInDays < config1.getWithdrawDay()) {
            checkInGoal = getString(R.string.to_wd_check_in_goal_1,
                    config1.getWithdrawDay() - checkInDays, config1.getIncome(), config2.getWithdrawDay() - checkInDays, config2.getIncome());
        } else if (checkInDays >= config1.getWithdrawDay() && checkInDays < config2.getWithdrawDay()) {
            // 大于等于第一个，小于第二个
            if (level >= DeviceInfoUtils.parseIntSafe(config1.getGold())) {
                checkInGoal = getString(R.string.to_wd_check_in_goal_2, config1.getIncome(), config2.getWithdrawDay() - checkInDays, config2.getIncome());
            } else {
                checkInGoal = getString(R.string.to_wd_check_in_goal_3, DeviceInfoUtils.parseIntSafe(config1.getGold()) - level, config1.getIncome(), config2.getWithdrawDay() - checkInDays, config2.getIncome(), coinText);
            }
        } else {
            // 大于等于第二个
            if (level < DeviceInfoUtils.parseIntSafe(config1.getGold())) {
                checkInGoal = getString(R.string.to_wd_check_in_goal_5, DeviceInfoUtils.parseIntSafe(config1.getGold()) - level, config1.getIncome(), coinText);
            } else if (level >= DeviceInfoUtils.parseIntSafe(config1.getGold()) && level < DeviceInfoUtils.parseIntSafe(config2.getGold())) {
                checkInGoal = getString(R.string.to_wd_check_in_goal_4, config1.getIncome());
            } else {
                checkInGoal = getString(R.string.to_wd_check_in_goal_4, config2.getIncome());
            }
        }
        tvCheckInGoal.setText(checkInGoal);
    }

    /**
     * Empty hook. It is called after a successful withdrawal and after each user-info reload,
     * whether or not the reload parsed.
     */
    public void onCheckInChanged() {
        // 签到信息变更回调，供子类覆写
    }

    /**
     * The "2" argument is passed through unchanged. requireContext throws if the fragment is
     * detached; here it runs inside onViewCreated, where a context exists.
     */
    private void showNoticeIfNeeded() {
        if (AdManager.getInstance().isHomeSceneActive()) {
            AdManager.getInstance().requestPinWidget(requireContext(), "2");
        }
    }

    /**
     * Listens for action_wx_login. It is registered in onViewCreated, removed before each
     * re-registration and in onDestroy.
     */
    private BroadcastReceiver statusReceiver;

    /**
     * The receiver is removed in onDestroy, not with the view, so a login broadcast between
     * onDestroyView and onDestroy still triggers loadWithdrawList.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterStatusReceiver();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化新用户变现额度
        coinAdapter = new NewUserCoinsAdapter(getContext(), R.layout.to_recycler_item_withdraw_coins, coinList);
        coinAdapter.setPositionClickListener(coinListener);
        // 使用GridLayoutManager实现3列展示
        coinsRecycler.setNestedScrollingEnabled(false);
        coinsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        coinsRecycler.setAdapter(coinAdapter);

        // 第二部分：初始化签到额度
        checkInAdapter = new CoinsAdapter(getContext(), R.layout.to_recycler_item_withdraw_coins, checkInList);
        checkInAdapter.setPositionClickListener(checkInListener);
        checkInRecycler.setNestedScrollingEnabled(false);
        checkInRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        checkInRecycler.setAdapter(checkInAdapter);

        // The check-in UI is drawn at once from cached user info. checkInList is usually still
        // empty here, so the goal text waits until loadConfigList returns and calls
        // updateCheckInUi again.
        updateCheckInUi();
        loadWithdrawList();
        loadConfigList();
        registerStatusReceiver();
        showNoticeIfNeeded();
    }

    /**
     * 刷新新用户提现列表
     */
    public void loadWithdrawList() {
        // Without cached user info an empty sysUserId is sent instead of skipping the request.
        String sysUserId = UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getSysUserId() : "";
        ServerApi.getDefaultWithdrawConfigList(
                UserInfoManager.getInstance().getUserId(),
                sysUserId,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int statusCode, String responseBody) {
                        WithdrawConfigList list = WithdrawConfigList.parse(responseBody);
                        // A result arriving after the fragment detached is dropped. A null parse
                        // or null configs leaves the current list and the recorded conditions
                        // untouched.
                        if (list == null || list.configs == null || coinAdapter == null || getContext() == null) {
                            return;
                        }
                        coinList.clear();
                        coinList.addAll(list.configs);
                        coinAdapter.notifyDataSetChanged();
                        // selectDefaultConfigs must run after coinList is replaced, since it scans
                        // that list.
                        onRefreshData();
                        selectDefaultConfigs();
                    }

                    @Override
                    public void onFailure3(int statusCode, String responseBody) {
                        // 忽略错误
                    }
                });
    }

    @Override
    protected void onWithdrawDone() {
        // config and usedCoins are captured before the request, so the callback deducts and
        // removes the tier that was submitted even if the selection changes meanwhile. The request
        // also dereferences getUserInfo() for the sys user id and WeChat open id, so cached user
        // info must exist.
        WithdrawConfigBean config = getSelectedCoin();
        int usedCoins = DeviceInfoUtils.parseIntSafe(config.getGold());
        int requestCode = WithdrawManager.requestCode;
        ServerApi.doWithdrawApply(UserInfoManager.getInstance().getUserId(), config.getGold(), config.getId(),
                config.getIncome(), UserInfoManager.getInstance().getUserInfo().getSysUserId(),
                UserInfoManager.getInstance().getUserInfo().getWechatOpenId(), requestCode, new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int statusCode, String responseBody) {
                        // The balance is lowered locally at once, then loadCheckInInfo2 fetches
                        // the server copy and replaces the cached user info. For example, level
                        // 5000 and gold 3000 leave 2000 until that reload lands.
                        UserInfoManager.getInstance().setLevel(UserInfoManager.getInstance().getLevel() - usedCoins);
                        onCheckInChanged();
                        loadCheckInInfo2();
                        LocalBroadcastManager.getInstance(ActivityManager2.getApplication()).sendBroadcast(new Intent("action_wd_apply_success"));
                        // A new-user tier disappears after one successful withdrawal.
                        // selectedCoinIndex becomes -1 so the index doesn't point at whichever
                        // item moved into the removed slot.
                        if (config.getIsNewUser() == 1) {
                            coinList.remove(config);
                            coinAdapter.notifyDataSetChanged();
                            selectedCoinIndex = -1;
                        }
                        // 提现成功上报
                        ReportTask task = WithdrawManager.withdrawCallback;
                        if (task != null) {
                            task.update(DeviceInfoUtils.parseFloatSafe(config.getIncome()), usedCoins);
                        }
                        // The result screen opens only when the response parses and the fragment
                        // is still attached. AdManager's withdraw info reload runs either way.
                        WithdrawApplyResult result = WithdrawApplyResult.fromJson(responseBody);
                        if (getActivity() != null && result != null) {
                            WithdrawApplyDoneActivity.start(getActivity(), result);
                        }
                        AdManager.getInstance().loadWithdrawInfo();
                    }

                    @Override
                    public void onFailure3(int statusCode, String errorMsg) {
                        // 提现失败上报
                        ReportTask task = WithdrawManager.withdrawCallback;
                        if (task != null) {
                            task.fail(errorMsg);
                        }
                        // task.fail has already run for every failure. For this one status code
                        // the page is closed via action_wd_exit, the same report task is also
                        // executed, the server message is toasted and a dot event is reported.
                        // Every other code opens WithdrawErrorDialog with the submitted tier.
                        if (10010033 == statusCode) {
                            // 退出当前页面
                            if (getActivity() != null) {
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_wd_exit"));
                            }

                            ReportTask reportTask = WithdrawManager.withdrawCallback;
                            if (reportTask != null) {
                                reportTask.execute();
                            }

                            ToastUtil.show(errorMsg);

                            RequestParams dotParams = new RequestParams.RequestParamsBuilder()
                                    .setEventId("1000000045")
                                    .build();
                            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), dotParams, null);
                        } else {
                            WithdrawErrorDialog.open(getFragmentManager(), statusCode, errorMsg, config);
                        }
                    }
                });
    }

    @Override
    protected boolean isWithdrawAllowed() {
        // Each of the four overridden checks dereferences getSelectedCoin() without a null check,
        // so they rely on a tier being selected.
        WithdrawConfigBean bean = getSelectedCoin();
        // Only conditionType 2, the active-day condition, is checked here. Without checkInInfo the
        // decision goes to the superclass.
        if (2 != bean.getConditionType()) {
            return true;
        }
        return checkInInfo != null ? checkInInfo.getActiveDayCount() >= (bean.getCtActiveDay()) : super.isWithdrawAllowed();
    }

    @Override
    protected boolean isWithdrawPeriodOpen() {
        WithdrawConfigBean bean = getSelectedCoin();
        // typeValue 3 adds a VIP gate: getVipLevel must reach the tier's withdrawDay. For example,
        // VIP 2 against withdrawDay 3 closes the period. The check-in grid uses the same
        // comparison as vipOk.
        if (3 == bean.getTypeValue() && UserInfoManager.getInstance().getVipLevel() < bean.getWithdrawDay()) {
            return false;
        }
        return super.isWithdrawPeriodOpen();
    }

    @Override
    protected boolean isGameBound() {
        WithdrawConfigBean config = getSelectedCoin();
        int usedCoin = DeviceInfoUtils.parseIntSafe(config.getGold());
        // Passes when the balance held in level is at least the tier's gold, for example 3000
        // against gold 3000.
        return UserInfoManager.getInstance().getLevel() >= usedCoin;
    }

    @Override
    protected boolean isAccountBound() {
        WithdrawConfigBean bean = getSelectedCoin();
        if (1 != bean.getConditionType()) {
            return true;
        }
        // WithdrawManager.requestCode serves as the user level here and is also sent as
        // requestCode in onWithdrawDone. A negative value hands the decision to the superclass.
        int level = WithdrawManager.requestCode;
        return level >= 0 ? level >= bean.getUserLevel() : super.isAccountBound();
    }

    public void loadCheckInInfo2() {
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int statusCode, String responseBody) {
                // If parsing fails the cached user info is kept, but onCheckInChanged still fires.
                // Only the UI refresh is skipped once the fragment has no context.
                UserAccount account = UserAccount.parse(responseBody);
                if (account != null) {
                    UserInfoManager.getInstance().setUserInfo(account);
                }
                onCheckInChanged(); // 通知签到变更
                if (getContext() == null) return;
                updateCheckInUi();
            }

            @Override
            public void onFailure3(int statusCode, String responseBody) {
                // 忽略
            }
        });
    }

    @Override
    protected void onRefreshData() {
    }

    /**
     * 刷新签到配置列表
     */
    public void loadConfigList() {
        String token = UserInfoManager.getInstance().getToken();
        ServerApi.listPayWithdrawConfigList(
                UserInfoManager.getInstance().getUserId(),
                token,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int statusCode, String responseBody) {
                        // A result for a detached fragment is dropped before any view is touched.
                        // An unparsable body or missing configs hides the check-in section, just
                        // as a network failure does.
                        if (getActivity() == null) return;
                        WithdrawConfigList list = WithdrawConfigList.parse(responseBody);
                        if (list == null || list.configs == null || checkInAdapter == null) {
                            resetCheckInLayout();
                            return;
                        }
                        checkInList.clear();
                        checkInList.addAll(list.configs);
                        // Sorted ascending by withdrawDay because updateCheckInUi reads indexes 0
                        // and 1 as the nearer and farther targets. For example, days 7, 3, 14
                        // become 3, 7, 14. The adapter is notified after sorting so the grid shows
                        // that order.
                        Collections.sort(checkInList, new Comparator<WithdrawConfigBean>() {
                            @Override
                            public int compare(WithdrawConfigBean left, WithdrawConfigBean right) {
                                return left.getWithdrawDay() - right.getWithdrawDay();
                            }
                        });
                        checkInAdapter.notifyDataSetChanged();
                        updateCheckInUi();
                    }

                    @Override
                    public void onFailure3(int statusCode, String responseBody) {
                        resetCheckInLayout();
                    }
                });
    }

    /**
     * 判断活跃用户条件是否满足
     */
    private boolean isActiveDayOk(WithdrawConfigBean bean) {
        // Unlike isWithdrawAllowed, a missing checkInInfo counts as satisfied here.
        return checkInInfo == null || checkInInfo.getActiveDayCount() >= bean.getCtActiveDay();
    }

    /**
     * 判断用户等级条件是否满足
     */
    private boolean isUserLevelOk(WithdrawConfigBean bean) {
        // A negative requestCode counts as satisfied here, while isAccountBound defers to the
        // superclass in that case.
        int userLevel = WithdrawManager.requestCode;
        return userLevel < 0 || userLevel >= bean.getUserLevel();
    }

    /**
     * 记录第一个等级条件未满足的额度和第一个活跃条件未满足的额度
     */
    private void selectDefaultConfigs() {
        // Only the first unmet tier of each condition type is stored, and a field that is already
        // set is never overwritten. Reloads triggered by a login broadcast therefore keep the
        // earlier pick. Tiers with conditionType 1 skip the active-day test through continue.
        for (WithdrawConfigBean bean : coinList) {
            if (bean.getConditionType() == 1) {
                if (!isUserLevelOk(bean) && levelCondition == null) {
                    levelCondition = bean;
                }
                continue;
            }
            if (bean.getConditionType() == 2 && !isActiveDayOk(bean) && activeCondition == null) {
                activeCondition = bean;
            }
        }
    }

    /**
     * 注册微信登录状态监听
     */
    private void registerStatusReceiver() {
        // Unregistering first keeps a second receiver from piling up if onViewCreated runs again
        // for a recreated view.
        unregisterStatusReceiver();
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadWithdrawList();
            }
        };
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(statusReceiver, new IntentFilter("action_wx_login"));
    }

    private void unregisterStatusReceiver() {
        // When no context is attached this does nothing, and the receiver stays registered.
        if (statusReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Binds one new-user tier. The remaining-count label shows only for a logged-in user on a tier
     * with isNewUser 1, a non-negative leftCount and a level covering its gold. The count text is
     * clamped to 0.
     */
    class NewUserCoinsAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {
        public NewUserCoinsAdapter(Context context, int itemRcId, List<WithdrawConfigBean> data) {
            super(context, itemRcId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, WithdrawConfigBean data, int position) {
            boolean isNewUser = data.getIsNewUser() == 1;
            int remaining = data.getLeftCount();
            boolean isSelected = (selectedCoinIndex == position);
            int currentLevel = UserInfoManager.getInstance().getLevel();
            boolean remainLimitOk = isNewUser && remaining >= 0;
            boolean levelOk = currentLevel >= DeviceInfoUtils.parseIntSafe(data.getGold());
            boolean showStatus = UserInfoManager.getInstance().isLoggedIn() && remainLimitOk && levelOk;
            TextView limitTv = (TextView) holder.findView(R.id.tv_limits);
            limitTv.setVisibility(showStatus ? View.VISIBLE : View.INVISIBLE);
            limitTv.setText(getString(R.string.to_wd_limit, Math.max(remaining, 0)));
            limitTv.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            TextView cashText = (TextView) holder.findView(R.id.tv_cash_amount);
            cashText.setText(getContext().getString(R.string.to_wd_x_rmb, data.getIncome()));
            cashText.setTextColor(isSelected ? 0xFFFFFFFF : 0xFFFF7819);
            TextView coinText = (TextView) holder.findView(R.id.tv_coins_amount);
            String cName = WithdrawManager.getCoinText();
            float rate = WithdrawManager.coinRate;
            // The coin amount is gold divided by 10000/coinRate, which is gold*rate/10000. For
            // example, gold 1234 with rate 3 gives 0.3702, shown as 0.37 after two-decimal
            // ROUND_DOWN. With rate exactly 10000 the value equals gold and prints with no
            // decimals, for example 500.
            float coinValue = DeviceInfoUtils.parseIntSafe(data.getGold()) / (10000F / rate);
            String coinFormat = (10000F - rate) != 0 ? "%.2f" : "%.0f";
            // Float.toString hands BigDecimal the float's short decimal form, so truncation works
            // on that text and not on the float's exact binary value.
            BigDecimal bigDecimal = new BigDecimal(Float.toString(coinValue));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            String valueStr = String.format(coinFormat, bigDecimal.floatValue());
            String coinDisplay = getContext().getString(R.string.to_wd_x_coins, valueStr, cName);
            coinText.setText(coinDisplay);
            coinText.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            holder.findView(R.id.iv_bg).setBackgroundResource(isSelected ?
                    R.drawable.to_bg_withdraw_coins_chosen :
                    R.drawable.to_bg_withdraw_coins_un_chosen);
            // The corner tag shows only when a corner URL is set; each bind creates a fresh
            // ImageLoader for it.
            ImageView tag = (ImageView) holder.findView(R.id.iv_new_user_tag);
            String url = data.getCornerUrl();
            boolean hasUrl = !TextUtils.isEmpty(url);
            tag.setVisibility(hasUrl ? View.VISIBLE : View.INVISIBLE);
            if (hasUrl) {
                ImageLoader loader = new ImageLoader();
                loader.display(tag, url);
            }
        }
    }

    /**
     * Binds one check-in tier. Unlike the new-user grid, it does not need isNewUser, but it adds
     * vipOk (vipLevel at least withdrawDay) to the label condition.
     */
    class CoinsAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {
        public CoinsAdapter(Context context, int itemRcId, List<WithdrawConfigBean> data) {
            super(context, itemRcId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, WithdrawConfigBean data, int position) {
            int remaining = data.getLeftCount();
            boolean isSelected = (selectedCheckInIndex == position);
            int currentLevel = UserInfoManager.getInstance().getLevel();
            boolean isLoggedIn = UserInfoManager.getInstance().isLoggedIn();
            int vipLevel = UserInfoManager.getInstance().getVipLevel();
            boolean remainOk = remaining >= 0;
            boolean levelOk = currentLevel >= DeviceInfoUtils.parseIntSafe(data.getGold());
            boolean vipOk = vipLevel >= data.getWithdrawDay();
            boolean showStatus = isLoggedIn && remainOk && levelOk && vipOk;
            TextView limitTv = (TextView) holder.findView(R.id.tv_limits);
            limitTv.setVisibility(showStatus ? View.VISIBLE : View.INVISIBLE);
            limitTv.setText(getString(R.string.to_wd_limit, Math.max(remaining, 0)));
            limitTv.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            TextView cashText = (TextView) holder.findView(R.id.tv_cash_amount);
            cashText.setText(getContext().getString(R.string.to_wd_x_rmb, data.getIncome()));
            cashText.setTextColor(isSelected ? 0xFFFFFFFF : 0xFFFF7819);
            TextView coinText = (TextView) holder.findView(R.id.tv_coins_amount);
            String cName = WithdrawManager.getCoinText();
            float rate = WithdrawManager.coinRate;
            float coinValue = DeviceInfoUtils.parseIntSafe(data.getGold()) / (10000F / rate);
            String coinFormat = (10000F - rate) != 0 ? "%.2f" : "%.0f";
            BigDecimal bigDecimal = new BigDecimal(Float.toString(coinValue));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            String valueStr = String.format(coinFormat, bigDecimal.floatValue());
            String coinDisplay = getContext().getString(R.string.to_wd_x_coins, valueStr, cName);
            coinText.setText(coinDisplay);
            coinText.setTextColor(isSelected ? 0xFFFFFFFF : 0x99333333);
            // GONE rather than INVISIBLE, so a cell whose VIP level is too low drops the coin line
            // and its space entirely.
            coinText.setVisibility(vipOk ? View.VISIBLE : View.GONE);
            holder.findView(R.id.iv_bg).setBackgroundResource(isSelected ?
                    R.drawable.to_bg_withdraw_coins_chosen :
                    R.drawable.to_bg_withdraw_coins_un_chosen);
            ImageView tag = (ImageView) holder.findView(R.id.iv_new_user_tag);
            String url = data.getCornerUrl();
            boolean hasUrl = !TextUtils.isEmpty(url);
            tag.setVisibility(hasUrl ? View.VISIBLE : View.INVISIBLE);
            if (hasUrl) {
                ImageLoader loader = new ImageLoader();
                loader.display(tag, url);
            }
        }
    }

}
