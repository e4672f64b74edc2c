/*
 * Provides the shared withdraw header screen, which subclasses fill in through two hooks.
 * onViewCreated binds the header views into protected fields, calls setupContent, then loadConfig,
 * then registers a local broadcast receiver. Each refresh or apply-success broadcast starts a
 * user-info request. Its reply updates UserInfoManager and calls setupContent again, so subclasses
 * render from the manager rather than from the reply. The receiver is unregistered in onDestroy,
 * and the lifecycle callbacks also report to the Sensors Data tracker.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk2.R;
import com.to.withdraw.widget.ProgressView;
import app.core.ActivityManager2;
import user.info.UserInfoManager;

public class WithdrawBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Header views are bound in onViewCreated and are null before it, so subclasses must not touch
     * them earlier.
     */
    protected ImageView bannerImage;
    protected TextView fakeSuccessText;
    protected ProgressView progressView;
    protected TextView titleText;
    protected TextView typeText;
    protected TextView withdrawButton;

    /**
     * Texts that subclass hooks write; the balance variant puts the same string into amountText
     * and amount2Text.
     */
    protected TextView balanceText;
    protected TextView amountText;
    protected TextView amount2Text;
    /**
     * Config chosen by a subclass's loadConfig; it stays null until a successful reply sets it.
     */
    protected WithdrawConfigBean withdrawConfig;

    /**
     * Called once from onViewCreated and again after each successful user-info reply while
     * attached; the default does nothing.
     */
    protected void setupContent() {

    }

    /**
     * Called once from onViewCreated, right after setupContent; the default does nothing.
     */
    protected void loadConfig() {

    }

    /**
     * Kept so the receiver can be unregistered before a new one is registered, and again in
     * onDestroy.
     */
    private BroadcastReceiver refreshReceiver;

    /**
     * The account is stored only when parsing succeeds. Content is refreshed either way from
     * whatever the manager holds, while the fragment is attached.
     */
    private void loadUserInfo() {
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                UserAccount account = UserAccount.parse(data);
                if (account != null) {
                    UserInfoManager.getInstance().setUserInfo(account);
                }
                // The reply may arrive after the fragment is detached. setupContent needs an
                // attached activity.
                if (getActivity() == null) {
                    return;
                }
                setupContent();
            }

            @Override
            public void onFailure3(int code, String msg) {

            }
        });
    }

    /**
     * Unregisters any previous receiver first, so a view created again does not leave two
     * receivers that each fire a reload.
     */
    private void registerRefreshReceiver() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                    .unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadUserInfo();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Both actions lead to the same reload; the sign-in fragment sends the first one after a
        // successful sign-in.
        filter.addAction("action_refresh_user_ino");
        filter.addAction("action_wd_apply_success");
        LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                .registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if no view was ever created, in which case nothing was registered.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                    .unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerImage = view.findViewById(R.id.iv_banner);
        fakeSuccessText = view.findViewById(R.id.tv_fake_success);
        titleText = view.findViewById(R.id.tv_title);
        balanceText = view.findViewById(R.id.tv_balance);
        typeText = view.findViewById(R.id.tv_type);
        progressView = view.findViewById(R.id.progress_view);
        withdrawButton = view.findViewById(R.id.btn_wd_now);
        // Clicks go to onClick, which subclasses override to add their own handling.
        withdrawButton.setOnClickListener(this);
        amountText = view.findViewById(R.id.tv_amount);
        amount2Text = view.findViewById(R.id.tv_amount2);

        // The order matters: the fields must be bound before the hooks run, and setupContent
        // renders the cached manager values before loadConfig's network reply arrives.
        setupContent();
        loadConfig();
        registerRefreshReceiver();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed. Fragments start out not hidden; this will be called
     * whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
