/*
 * Base fragment for the withdrawal content: two option lists (coin amounts and check-in rewards)
 * share one selection, a condition panel shows progress toward a level or active-day target, and a
 * withdraw button runs a chain of checks before requesting. Subclasses tune the flow through the
 * overridable hooks (isGameBound, isWithdrawPeriodOpen, isAccountBound, isWithdrawAllowed,
 * onWithdrawDone, onRefreshData), which have fixed defaults here. Check-in data loads
 * asynchronously when the view is created. The check-in and play-game buttons close the host
 * activity through the local "action_wd_exit" broadcast.
 */
package do_.default_.extends_.withdraw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceInfoUtils;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.TextFormatUtil;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ActiveInfo;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.ui.widget.else_.BaseRecyclerAdapter;
import com.to.base.ui.widget.else_.PositionClickListener;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.ActiveNotEnoughDialog;
import com.to.withdraw.dialog.LevelNotEnoughDialog;
import com.to.withdraw.dialog.NotEnoughCheckInDialog;
import com.to.withdraw.dialog.NotEnoughDialog;
import com.to.withdraw.dialog.WithdrawErrorDialog;
import com.to.withdraw.widget.ProgressView;

import ads.config.RemoteConfig;
import ads.config.WithdrawTipConfig;
import app.cloud.upload.AdManager;
import app.core.ActivityManager2;
import app.webview.WebViewActivity;
import app.withdraw.ReportTask;
import app.withdraw.WithdrawManager;
import app.wxlogin.TrackedFragment;
import app.wxlogin.WithdrawLoginActivity;
import user.info.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class WithdrawContentFragment extends TrackedFragment implements View.OnClickListener {

    protected RelativeLayout contentLayout;
    protected TextView tvWdCoins;
    protected TextView tvCheckInDays;

    protected RecyclerView coinsRecycler;
    protected List<WithdrawConfigBean> coinList = new ArrayList<>();
    protected BaseRecyclerAdapter<WithdrawConfigBean> coinAdapter;
    /**
     * -1 means nothing selected; after either select listener runs, at most one of the two indexes
     * is not -1.
     */
    protected int selectedCoinIndex = -1;
    protected PositionClickListener<WithdrawConfigBean> coinListener = new CoinSelectListener();

    protected RecyclerView checkInRecycler;
    protected List<WithdrawConfigBean> checkInList = new ArrayList<>();
    protected BaseRecyclerAdapter<WithdrawConfigBean> checkInAdapter;
    protected int selectedCheckInIndex = -1;
    protected PositionClickListener<WithdrawConfigBean> checkInListener = new CheckInSelectListener();

    protected ImageView btnCheckIn;
    protected TextView tvCheckInStatus;
    protected TextView tvCheckInGoal;

    protected LinearLayout checkInDescLayout;
    protected TextView tvDescTitle;
    protected TextView tvDescDetail;
    protected ImageView ivArrow;

    protected RelativeLayout conditionDescLayout;
    protected TextView tvTargetCondition;
    protected TextView tvCurrentCondition;
    protected TextView btnGoPlayGame;

    protected ProgressView progressView;
    protected ImageView btnWdNow;

    /**
     * Stays null until loadCheckInInfo succeeds; while null, an active-day condition hides the
     * panel.
     */
    protected ActiveInfo checkInInfo;
    /**
     * When set, the level or active panel appears only for this exact bean, compared by reference,
     * not by value.
     */
    protected WithdrawConfigBean levelCondition;
    protected WithdrawConfigBean activeCondition;

    private void hideCheckInDesc() {
        ivArrow.setVisibility(View.GONE);
        checkInDescLayout.setVisibility(View.GONE);
    }

    private void loadCheckInInfo() {
        // Skips parsing once the fragment is detached. A failed request leaves checkInInfo null.
        // Success does not redraw the panel; new data shows on the next selection.
        ServerApi.getUserActiveValue(UserInfoManager.getInstance().getToken(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                if (isDetached()) {
                    return;
                }
                checkInInfo = ActiveInfo.parse(data);
            }

            @Override
            public void onFailure3(int code, String e) {
            }
        });
    }

    /**
     * Coin selection wins over check-in selection; for example, coin -1 and check-in 2 returns
     * checkInList.get(2), and both -1 returns null.
     */
    protected WithdrawConfigBean getSelectedCoin() {
        if (coinList != null && selectedCoinIndex != -1) {
            return coinList.get(selectedCoinIndex);
        } else if (checkInList != null && selectedCheckInIndex != -1) {
            return checkInList.get(selectedCheckInIndex);
        }
        return null;
    }

    /**
     * Hook run after a successful withdrawal; empty by default.
     */
    protected void onWithdrawDone() {

    }

    protected boolean isWithdrawAllowed() {
        return true;
    }

    protected void onRefreshData() {

    }

    /**
     * With these defaults isGameBound is false, so every withdraw click stops at the first dialog
     * and the condition panel stays hidden unless a subclass overrides it.
     */
    protected boolean isWithdrawPeriodOpen() {
        return true;
    }

    protected boolean isGameBound() {
        return false;
    }

    protected boolean isAccountBound() {
        return true;
    }

    // ==================================== 选择 ====================================

    class CoinSelectListener implements PositionClickListener<WithdrawConfigBean> {
        @Override
        public void onItemClick(int position, WithdrawConfigBean data) {
            if (selectedCoinIndex != position && coinAdapter != null) {
                if (selectedCoinIndex != -1) {
                    coinAdapter.notifyItemChanged(selectedCoinIndex);
                }
                selectedCoinIndex = position;
                coinAdapter.notifyItemChanged(position);
            }

            if (checkInAdapter != null && selectedCheckInIndex != -1) {
                // The index is reset before notifyItemChanged so the row rebinds seeing -1 and
                // draws as unselected.
                int tem = selectedCheckInIndex;
                selectedCheckInIndex = -1;
                checkInAdapter.notifyItemChanged(tem);
                hideCheckInDesc();
            }
            updateConditionDesc();
        }
    }

    /**
     * On a new check-in row, redraws both rows, shows the detail bubble and reports an event
     * carrying the item's income; clicking the same row again skips the redraw, the bubble and the
     * report.
     */
    class CheckInSelectListener implements PositionClickListener<WithdrawConfigBean> {
        @Override
        public void onItemClick(int position, WithdrawConfigBean data) {
            if (selectedCheckInIndex != position && checkInAdapter != null) {
                if (selectedCheckInIndex != -1) {
                    checkInAdapter.notifyItemChanged(selectedCheckInIndex);
                }
                selectedCheckInIndex = position;
                checkInAdapter.notifyItemChanged(position);
                showCheckInDetail(selectedCheckInIndex);

                if (data != null) {
                    RequestParams params = new RequestParams.RequestParamsBuilder().setEventId("1000000034")
                            .setParam1(data.getIncome()).build();
                    ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
                }
            }

            // The coin selection is cleared so getSelectedCoin falls through to this check-in
            // item.
            if (coinAdapter != null && selectedCoinIndex != -1) {
                int tem = selectedCoinIndex;
                selectedCoinIndex = -1;
                coinAdapter.notifyItemChanged(tem);
            }
            updateConditionDesc();
        }
    }

    // ======================================== 重要流程方法 ========================================

    /**
     * 提现
     */
    public void onWithdrawClick() {
        RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(
                "1000000005").build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);

        // When pinned widgets are supported, a shown widget prompt ends the click before any other
        // check.
        if (AdManager.getInstance().isPinSupported(requireContext()) && showBindPromptIfNeeded()) {
            ToastUtil.show("请先点击\"添加\"，再进行提现！");
            return;
        }
        // 网络检测
        Context applicationContext = ActivityManager2.getApplication();
        if (!MachineUtils.isNetworkConnected(applicationContext)) {
            ToastUtil.showRes(R.string.to_wd_network_error);
            return;
        }
        // The checks run in a fixed order, and each failing check shows its own dialog or toast
        // and stops. Login is checked last, so a logged-out user only reaches the login screen
        // after passing every hook.
        WithdrawConfigBean currMoney = getSelectedCoin();
        if (currMoney == null) {
            ToastUtil.show("请选择要提现的金额");
            return;
        }
        if (!isGameBound()) {
            NotEnoughDialog.showForIndex(getFragmentManager(), 0);
            return;
        }
        if (!isWithdrawPeriodOpen()) {
            NotEnoughCheckInDialog.open(getFragmentManager(), currMoney.getWithdrawDay(), currMoney.getIncome());
            return;
        }
        if (!isAccountBound()) {
            LevelNotEnoughDialog.showLevelNotEnough(getFragmentManager());
            return;
        }
        if (!isWithdrawAllowed()) {
            ActiveNotEnoughDialog.showActiveNotEnough(getFragmentManager());
            return;
        }
        // 登录检测
        boolean isLogin = UserInfoManager.getInstance().isLoggedIn();
        // Only a logged-in user reaches requestWithdraw; the others get a toast and the login
        // activity.
        if (isLogin) {
            requestWithdraw();
        } else {
            ToastUtil.showRes(R.string.to_wd_toast_login);
            WithdrawLoginActivity.start(getActivity());
        }
    }

    protected void updateConditionDesc() {
        // Hidden when nothing is selected or when isGameBound is false. Otherwise conditionType
        // picks the panel: 1 means a level target, 2 means active days, and anything else hides
        // it.
        WithdrawConfigBean currAmount = getSelectedCoin();
        if (currAmount == null || !isGameBound()) {
            conditionDescLayout.setVisibility(View.GONE);
            return;
        }
        int conditionType = currAmount.getConditionType();
        // 等级
        if (1 == conditionType) {
            // Current level comes from WithdrawManager.requestCode; a negative value, or
            // isAccountBound returning true, hides the panel.
            int currLevel = WithdrawManager.requestCode;
            if (currLevel < 0 || isAccountBound()) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            }
            if (levelCondition != null && currAmount != levelCondition) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            }
            int targetLevel = currAmount.getUserLevel();
            String currDesc;
            // Each text prefers the non-empty remote-config format and otherwise falls back to the
            // string resource.
            if (RemoteConfig.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().currentLevelText)) {
                currDesc = String.format(RemoteConfig.getWithdrawConfig().currentLevelText, currLevel, targetLevel);
            } else {
                currDesc = getString(R.string.to_wd_current_level, currLevel, targetLevel);
            }
            String goPlayGame;
            if (RemoteConfig.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().goPlayGameText)) {
                goPlayGame = RemoteConfig.getWithdrawConfig().goPlayGameText;
            } else {
                goPlayGame = getString(R.string.to_wd_go_play_game);
            }
            String targetDesc;
            if (RemoteConfig.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().targetLevelText)) {
                targetDesc = String.format(RemoteConfig.getWithdrawConfig().targetLevelText, targetLevel);
            } else {
                targetDesc = getString(R.string.to_wd_level_target, targetLevel);
            }
            tvTargetCondition.setText(targetDesc);
            tvCurrentCondition.setText(currDesc);
            btnGoPlayGame.setText(goPlayGame);
            // Progress is the current value over the target; for example, level 3 toward 10 gives
            // 0.3.
            progressView.setCurrentPercent((float) currLevel / (float) targetLevel);
            conditionDescLayout.setVisibility(View.VISIBLE);
            // action report
            RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(
                    "1000000040").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        }
        // 活跃
        else if (2 == conditionType) {
            // Hidden while the check-in data has not loaded or when isWithdrawAllowed returns
            // true.
            if (checkInInfo == null || isWithdrawAllowed()) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            }
            if (activeCondition != null && currAmount != activeCondition) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            }
            int currActiveDay = checkInInfo.getActiveDayCount();
            int targetActiveDay = currAmount.getCtActiveDay();

            String currDesc;
            if (RemoteConfig.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().currentActiveText)) {
                // The remote format receives the day count and checkInInfo.getValue(), while the
                // fallback resource receives the current and target day counts.
                currDesc = String.format(RemoteConfig.getWithdrawConfig().currentActiveText, currActiveDay, checkInInfo.getValue());
            } else {
                currDesc = getString(R.string.to_wd_current_active, currActiveDay, targetActiveDay);
            }

            String goPlayGame;
            if (RemoteConfig.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().goPlayGameText)) {
                goPlayGame = RemoteConfig.getWithdrawConfig().goPlayGameText;
            } else {
                goPlayGame = getString(R.string.to_wd_go_play_game);
            }

            String targetDesc;
            if (RemoteConfig.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().targetActiveText)) {
                targetDesc = String.format(RemoteConfig.getWithdrawConfig().targetActiveText, targetActiveDay);
            } else {
                targetDesc = getString(R.string.to_wd_active_target, targetActiveDay);
            }

            tvTargetCondition.setText(targetDesc);
            tvCurrentCondition.setText(currDesc);
            btnGoPlayGame.setText(goPlayGame);
            // For example, 2 active days toward 7 gives about 0.286.
            progressView.setCurrentPercent((float) currActiveDay / (float) targetActiveDay);
            conditionDescLayout.setVisibility(View.VISIBLE);
            // action report
            RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(
                    "1000000040").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        }
        // 其他
        else {
            conditionDescLayout.setVisibility(View.GONE);
        }
    }

    // ========================================= 提现 =========================================

    private boolean showBindPromptIfNeeded() {
        // Returns true, after asking to pin the widget with the argument "3", only when the lock
        // scene is active and no widget has been added yet.
        if (!AdManager.getInstance().isLockSceneActive()) {
            return false;
        }
        if (AdManager.getInstance().hasWidgetAdded()) {
            return false;
        }
        AdManager.getInstance().requestPinWidget(requireContext(), "3");
        return true;
    }

    private void requestWithdraw() {
        // Called only after onWithdrawClick has confirmed a non-null selection. Type value 3
        // finishes locally; any other type asks the server, passing the income as a string, the
        // token and the item id.
        WithdrawConfigBean config = getSelectedCoin();
        if (3 == config.getTypeValue()) {
            onWithdrawDone();
        } else {
            ServerApi.getCpaConfig(String.valueOf(config.getIncome()), UserInfoManager.getInstance().getToken(),
                    config.getId(), new ResultCallback<String>() {
                        @Override
                        public void onSuccess3(int code, String data) {
                            onWithdrawDone();
                        }

                        @Override
                        public void onFailure3(int code, String e) {
                            // The error dialog receives the server code, the message and the
                            // selected item.
                            WithdrawErrorDialog.open(getFragmentManager(), code, e, config);
                        }
                    });
        }
    }

    // ========================================= 入口 =========================================

    private void showRules() {
        WithdrawTipConfig config = RemoteConfig.getWithdrawConfig();
        // Does nothing unless remote config supplies a non-empty rules URL.
        if (config == null || TextUtils.isEmpty(config.rulesUrl)) {
            return;
        }
        WebViewActivity.launch(getActivity(), config.rulesUrl, getString(R.string.to_wd_rules));
    }

    private void showCheckInDetail(int position) {
        // Returns early if the list is null, the item at this position is null, or the recycler is
        // missing.
        if (checkInList == null || checkInList.get(position) == null || checkInRecycler == null) {
            return;
        }

        WithdrawConfigBean checkInData = checkInList.get(position);
        // Each column is a third of the recycler width; with a width of 900, itemWidth is 300, so
        // index 0 shifts the arrow -300, index 1 leaves it at 0 and index 2 shifts it +300.
        int parentWidth = checkInRecycler.getWidth();
        int itemWidth = parentWidth / 3;
        int transX = 0;
        // arrow offset follows the selected column of the three-column grid
        switch ((selectedCheckInIndex + 1) % 3) {
            case 0:
                transX = itemWidth;
                break;
            case 1:
                transX = -itemWidth;
                break;
            case 2:
                transX = 0;
                break;
        }
        ivArrow.setTranslationX(transX);
        ivArrow.setVisibility(View.VISIBLE);
        tvDescTitle.setText(getString(R.string.to_wd_check_in_title, checkInData.getIncome()));
        // The detail text is parsed as HTML, filled with the item's withdraw day and income.
        tvDescDetail.setText(TextFormatUtil.fromHtml(
                getString(R.string.to_wd_check_in_detail, checkInData.getWithdrawDay(), checkInData.getIncome())));
        checkInDescLayout.setVisibility(View.VISIBLE);
    }

    // ========================================= UI =========================================

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.to_fragment_withdraw_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentLayout = view.findViewById(R.id.rl_content);
        // Relies on the layout enabling layout transitions, since getLayoutTransition returns null
        // otherwise.
        contentLayout.getLayoutTransition().setDuration(250);
        tvWdCoins = view.findViewById(R.id.tv_wd_coins);
        tvWdCoins.setText(getString(R.string.to_wd_coins, WithdrawManager.getCoinText()));

        coinsRecycler = view.findViewById(R.id.rv_coins);
        checkInRecycler = view.findViewById(R.id.rv_check_in);

        tvCheckInDays = view.findViewById(R.id.tv_check_in_days);
        btnCheckIn = view.findViewById(R.id.btn_check_in);
        btnCheckIn.setOnClickListener(this);
        tvCheckInStatus = view.findViewById(R.id.tv_check_in_status);
        tvCheckInGoal = view.findViewById(R.id.tv_check_in_goal);

        checkInDescLayout = view.findViewById(R.id.ll_check_in_desc);
        tvDescTitle = view.findViewById(R.id.tv_desc_title);
        tvDescDetail = view.findViewById(R.id.tv_desc_detail);
        ivArrow = view.findViewById(R.id.iv_arrow);

        conditionDescLayout = view.findViewById(R.id.rl_condition_desc);
        tvTargetCondition = view.findViewById(R.id.tv_target_condition);
        tvCurrentCondition = view.findViewById(R.id.tv_current_condition);
        btnGoPlayGame = view.findViewById(R.id.btn_go_play_game);
        btnGoPlayGame.setOnClickListener(this);
        progressView = view.findViewById(R.id.progress_view);

        btnWdNow = view.findViewById(R.id.btn_wd_now);
        btnWdNow.setOnClickListener(this);

        View tvRules = view.findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);

        // Started last, after every view field is bound.
        loadCheckInInfo();
    }

    // ========================================= 点击 =========================================

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A fast repeat click is still tracked but performs no action.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_rules) {
            showRules();
        } else if (id == R.id.btn_wd_now) {
            onWithdrawClick();
        } else if (id == R.id.btn_check_in) {
            // LocalBroadcastManager.sendBroadcast delivers later on the main thread, so the task
            // below executes before the host's finish resets it.
            Intent intent = new Intent("action_wd_exit");
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            // 上报任务
            ReportTask task = WithdrawManager.withdrawCallback;
            if (task != null) {
                task.execute();
            }
            RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(
                    "1000000036").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        } else if (id == R.id.btn_go_play_game) {
            // Closes the host activity and reports the play-game event; nothing else happens here.
            Intent intent = new Intent("action_wd_exit");
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(
                    "1000000039").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        }
        // Every handled click is tracked after its action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
