/*
 * Runs the notification-cleaning screen. It shows whether OptNotificationService's notification
 * listener is enabled and how many notifications are active, then either plays the clean animation
 * or sends the user to enable the listener. Title updates arrive as event 263 on the event bus,
 * which the fragment is registered with from onCreate until onDestroy. On return from the settings
 * screen, onResume checks the flag set by requestPermission and, if the listener is now enabled,
 * starts the service and plays the animation. The end of that animation hands control to
 * NotificationManageActivity.startCleanOrResult.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.FGA;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileShareUtils;
import com.to.base.ui.widget.SafeLottieAnimationView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCleanFragment extends BaseButterKnifeFragment {
    @BindView(R.id.cl_permission)
    ConstraintLayout mClPermission;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lottie_animation)
    SafeLottieAnimationView mLottieAnimationView;

    /**
     * Set when the settings screen is opened, so onResume can tell a return from settings apart
     * from other resumes.
     */
    private boolean permissionRequested;

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        boolean isNotificationServiceEnable = OptNotificationService.isListenerEnabled(requireContext());
        // The permission block's activated state mirrors whether the listener is enabled.
        mClPermission.setActivated(isNotificationServiceEnable);
        mTvAction.setText(isNotificationServiceEnable ? "立即清理" : "立即开启");
        mTvState.setText(isNotificationServiceEnable ? "已开启" : "未开启");
        // If the listener is enabled and there are zero active notifications, the animation plays
        // at once. If it is enabled with some notifications, the title shows their count. If it is
        // disabled, the title shows the permission prompt.
        if (isNotificationServiceEnable && OptNotificationService.activeCount == 0) {
            this.playCleanAnimation();
        } else if (isNotificationServiceEnable) {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title, OptNotificationService.activeCount)));
        } else {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title_permission)));
        }
    }

    @OnClick(R.id.tv_action)
    public void onAction() {
        // The state is checked again at click time rather than taken from initViews, because the
        // user may have changed it in between.
        if (OptNotificationService.isListenerEnabled(requireContext())) {
            this.playCleanAnimation();
        } else {
            this.requestPermission();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_clean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCount(EventMessage<Integer> eventMessage) {
        // Only code 263 updates the title, and its data is the count formatted into the title
        // string.
        if (eventMessage.getCode() == 263) {
            mTvTitle.setText(Html.fromHtml(getString(R.string.notification_clear_title, eventMessage.getData())));
        }
    }


    private void playCleanAnimation() {
        // Event 264 is posted before the animation starts. Each call replaces any listener already
        // attached to the same view.
        EventBusHelper.post(new EventMessage<>(264));
        mLottieAnimationView.removeAllAnimatorListeners();
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The host must be NotificationManageActivity, or the cast below throws when the
            // animation ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NotificationManageActivity) requireActivity()).startCleanOrResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The view is made visible before playback so the animation can be seen.
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mLottieAnimationView.playAnimation();
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Opens the settings screen, then calls FGA.start, and sets the flag last so the next
        // onResume acts on it.
        OptNotificationService.openNotificationSettings(requireActivity());
        FGA.start(requireActivity());
        EventBuilder.create("show_notice_clean_Permission").send();
        permissionRequested = true;
    }

    /**
     * 开启消息通知服务
     *
     * @param needClean 开启后是否立即清理，true 清理
     */
    private void startNotificationService(boolean needClean) {
        Intent service = new Intent(requireContext(), OptNotificationService.class);
        // Starts OptNotificationService, and the animation plays only when needClean is true.
        requireActivity().startService(service);
        if (needClean) {
            playCleanAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 申请权限后返回，若通知服务已开启则立即清理
        if (permissionRequested
                && FileShareUtils.isServiceRunning(requireContext(), OptNotificationService.class.getName())) {
            // The flag is cleared only once the service is found running. If the service is not
            // running yet, the flag stays set and the check repeats on the next resume. If the
            // listener is still disabled, nothing is cleaned.
            permissionRequested = false;
            if (OptNotificationService.isListenerEnabled(requireContext())) {
                EventBuilder.create("click_permission_visit_app_succeed").send();
                startNotificationService(true);
            }
        }
    }
}
