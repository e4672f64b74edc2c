/*
 * Offers the user a cash red packet and grants it through a server award request, either directly
 * or after a reward video. When a remote switch allows it, onCreate starts loading the video. The
 * receive button then either sends the award request at once or plays the loaded video, whose
 * reward or end events send it. Several boolean fields share the progress of the ad and the
 * request between these callbacks. Ad and award events are forwarded to the static
 * WithdrawManager.rewardCallback, which is cleared once both sides are done. A local login
 * broadcast retries the receive flow, and its receiver lives from onCreate to
 * onDetachedFromWindow.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.CloseButtonDetector;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount2;
import com.to.tosdk2.R;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import default_.ads.model.abstract_.RewardVideoAd;
import default_.ads.model.abstract_.RewardVideoAdapter;
import app.core.ActivityManager2;
import ads.config.RemoteConfig;
import app.dialog.BaseDialog;
import user.info.UserInfoManager;
import app.withdraw.WithdrawManager;
import app.wxlogin.WithdrawLoginActivity;

/**
 * 收下奖励弹窗
 */
public class WithdrawRewardDialog extends BaseDialog implements View.OnClickListener, RewardStayDialog.ConfirmListener {

    /**
     * 奖励金额
     */
    private float rewardAmount;

    /**
     * 最大奖励金额
     */
    private int maxReward;

    /**
     * 广告已就绪
     */
    private boolean adReady;

    /**
     * 激励视频已加载
     */
    private boolean rewardReady;

    /**
     * 已加载的激励视频广告
     */
    private RewardVideoAd rewardCallback;


    /**
     * 是否已调用广告展示
     */
    private boolean requestSent;

    /**
     * 领取按钮
     */
    private View receiveButton;

    /**
     * 登录成功广播
     */
    private BroadcastReceiver loginReceiver;

    /**
     * 请求失败后提示信息
     */
    private String pendingMessage;

    /**
     * 网络连接失败
     */
    private boolean networkUnavailable;

    /**
     * 请求已完成【接口返回】
     */
    private boolean requestFinished;

    /**
     * 广告已完成
     */
    private boolean adFinished;

    /**
     * 广告未就绪时关闭窗口
     */
    private boolean dismissOnFail;

    /**
     * 是否正在请求
     */
    private boolean requesting;

    /**
     * 奖励类型
     */
    private int rewardType = -1;


    /**
     * rewardAmount is later sent to the server as text, maxReward goes into the hint line, and
     * rewardType is passed to the award request.
     */
    public WithdrawRewardDialog(@NonNull Context context, float rewardAmount, int maxReward, int rewardType) {
        super(context);
        this.rewardAmount = rewardAmount;
        this.maxReward = maxReward;
        this.rewardType = rewardType;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        // The close icon does not close at once; it opens a stay dialog with this dialog as its
        // listener, where onConfirm retries receiving and onCancel closes.
        if (id == R.id.iv_close) {
            RewardStayDialog.showStayDialog(getActivity(), this);
            final RequestParams params = new RequestParams.RequestParamsBuilder().setEventId("1000000024").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        } else if (id == R.id.btn_receive) {
            // When logged out, the click is tracked before the early return, so tracking is not
            // skipped. After login, the "action_wx_login" receiver calls tryReceiveReward.
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                ToastUtil.showToast(R.string.to_wd_toast_login);
                WithdrawLoginActivity.start(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The receive attempt runs before the click event is reported.
            tryReceiveReward();
            final RequestParams params = new RequestParams.RequestParamsBuilder().setEventId("1000000023").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
        } else if (id == R.id.rl_root) {
            dismiss();
            if (null != WithdrawManager.rewardCallback) {
                WithdrawManager.rewardCallback.onReset();
                WithdrawManager.rewardCallback = null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void tryReceiveReward() {
        // If the red-packet interval check fails, the click does nothing more here.
        if (!app.cloud.upload.WithdrawManager.checkRedPacketInterval(getActivity())) {
            return;
        }

        // Without an ad the award is requested directly. Example: adReady false leads to
        // requestReward, then the result dialog opens or the failure toast shows.
        if (!adReady) {
            requestReward();
            return;
        }

        // The ad is enabled and a video has loaded, so checkReward decides whether to play it.
        if (rewardReady) {
            checkReward();
            return;
        }

        if (dismissOnFail) {
            dismiss();
        }
        // Reached when the ad is enabled but no video has loaded yet. The user sees a toast and
        // can tap again later.
        ToastUtil.showToast(R.string.to_wd_ad_not_ready);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_receive;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning false leaves the back key to the dialog's default handling; the listener only
        // resets the shared callback on key-down.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != WithdrawManager.rewardCallback) {
                        WithdrawManager.rewardCallback.onReset();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });

        // Decided once per dialog. Loading starts now so a video may be ready by the time the user
        // taps receive.
        adReady = app.cloud.upload.WithdrawManager.shouldShowRedPacket();
        if (adReady) {
            showAd();
        }
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        receiveButton = findViewById(R.id.btn_receive);
        receiveButton.setOnClickListener(this);
        // The pulse animation on the button is cleared in onDetachedFromWindow.
        CloseButtonDetector.startScaleAnimation(receiveButton);

        final ImageView iconView = findViewById(R.id.iv_icon);
        Drawable appIcon = DeviceInfoUtils.getAppIcon(getContext());
        // Bitmap icons get 5dp rounded corners; other drawable types are shown unchanged.
        if (appIcon instanceof BitmapDrawable) {
            iconView.setImageBitmap(ImageLoader.toRoundedCorners(((BitmapDrawable) appIcon).getBitmap(), ScreenUtils.dp2pxRound(5)));
        } else {
            iconView.setImageDrawable(appIcon);
        }

        TextView appName = findViewById(R.id.tv_app_name);

        // The tip text is replaced only when remote config has a non-empty value; otherwise the
        // layout's own text stays.
        if (RemoteConfig.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().cashRewardTips)) {
                final TextView tvTips = findViewById(R.id.tv_tips);
                tvTips.setText(RemoteConfig.getWithdrawConfig().cashRewardTips);
            }
        }

        appName.setText(DeviceInfoUtils.getAppName(getContext()));

        TextView tvRewardHint = findViewById(R.id.tv_max_reward);
        // maxReward is formatted into the string resource and parsed as HTML, so the resource can
        // style the number.
        tvRewardHint.setText(Html.fromHtml(getContext().getString(R.string.to_wd_max_reward, maxReward)));
        findViewById(R.id.iv_close).setOnClickListener(this);


        // After a login broadcast the receive flow runs again, following the same branches as a
        // button tap.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tryReceiveReward();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
        // The native ad for this dialog is opened once here and again each time the reward video
        // shows.
        loadAdInfo();
        final RequestParams params = new RequestParams.RequestParamsBuilder().setEventId("1000000019").build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
    }

    private void loadAdInfo() {
        AdDisplayParams nativeParams = new AdDisplayParams.Builder()
                .setPlacementId("49c8442579df")
                .setDescription("信息流-现金红包-挽留")
                .build();
        AdLoader.getInstance().openAd(getActivity(), nativeParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onCreate, so the receiver outlives the window by no call.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (null != receiveButton) {
            receiveButton.clearAnimation();
        }
    }

    /**
     * 请求完成后，广告也完成播放或不显示广告
     */
    private void clearCallback() {
        // Example: the award succeeds during playback, so requestFinished is true but adFinished
        // is false. The callback is kept so onAdClosed can still forward onBegin, and onAdClosed
        // then clears it. Without an ad, the server reply alone clears it.
        if (requestFinished && (adFinished || !adReady)) {
            AppLog.d("CashReward", "set ToCashRewardCallback null");
            WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * 奖励结果查看
     */
    private void checkReward() {
        //上次因断网未请求，网络恢复后重新请求
        if (requestSent && networkUnavailable) {
            // Still offline, so the user gets a toast and nothing else. Once online, requestReward
            // runs. Because requestSent is already true, the block below does not replay the
            // video.
            if (!MachineUtils.isNetworkConnected(ActivityManager2.getApplication())) {
                ToastUtil.showToast(com.to.tosdk2.R.string.to_wd_network_error);
                return;
            }
            requestReward();
        }

        // requestSent is set before showing, so a dialog plays its video at most once even if
        // receive is tapped repeatedly.
        if (null != rewardCallback && rewardReady && !requestSent) {
            requestSent = true;
            rewardCallback.show(getActivity());
        }
    }


    private void showAd() {
        final AdDisplayParams redPacketParams = new AdDisplayParams.Builder()
                .setPlacementId("b0643b954602")
                .setDescription("红包激励")
                .build();

        // Each ad event is forwarded to the shared callback when one is set. Only loading,
        // closing, reward, end and show events also change this dialog's own state.
        AdLoader.getInstance().showRewardAd(getActivity(), redPacketParams, new RewardVideoAdapter() {
            @Override
            public void onAdClosed(AdDetail detailBean) {
                // Closing counts as finished for clearCallback. The next reward video is
                // requested at the end, so a later dialog can find one ready.
                adFinished = true;
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onBegin(detailBean);
                }

                // Offline, the dialog stays open with a toast. requestSent and networkUnavailable
                // are then both true, so the next receive tap retries through checkReward.
                if (networkUnavailable) {
                    ToastUtil.showToast(R.string.to_wd_network_error);
                } else {
                    // A failure message stored by onFailure3 during playback is shown now, before
                    // the dialog closes.
                    if (!TextUtils.isEmpty(pendingMessage)) {
                        ToastUtil.showToast(pendingMessage);
                    }
                    dismiss();
                }
                clearCallback();
                //二次请求
                AdLoader.getInstance().requestAd(getActivity(), redPacketParams);
            }


            // Both this and onAdDismissed (video end) request the award. The requesting guard lets only the first
            // one through.
            @Override
            public void onReward(AdDetail detailBean) {
                //请求服务器奖励
                requestReward();
                // The shared callback hears about the reward after the request has started or been
                // skipped.
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onEnd(detailBean);
                }
            }

            @Override
            public void onRewardPlayClicked(AdDetail detailBean) {
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onCancel(detailBean);
                }
            }

            @Override
            public void onLoadResult(RewardVideoAd ad, AdDetail detailBean, boolean isCache) {
                // checkReward needs both this flag and the stored ad before it will play anything.
                rewardReady = true;
                rewardCallback = ad;
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onSwitch(ad, detailBean, isCache);
                }
            }

            @Override
            public void onRewardPlayStart(AdDetail detailBean) {
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onPause(detailBean);
                }
            }

            @Override
            public void onAdDismissed(AdDetail detailBean) {
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onResume(detailBean);
                }
                // A second call after onReward returns at the requesting guard, so the video end
                // does not send a second award.
                requestReward();
            }

            @Override
            public void onAdShow(AdDetail detailBean) {
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onFinish(detailBean);
                }
                // The native ad is reopened each time the reward video appears.
                loadAdInfo();
            }

            @Override
            public void onShowError(AdError2 error, AdDetail detailBean) {
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onUnbind(error, detailBean);
                }
            }

            @Override
            public void onPlayFailed(AdDetail detailBean, AdError2 error) {
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onBind(detailBean, error);
                }
            }
        });
    }


    /**
     * 请求发放奖励
     */
    private void requestReward() {

        // requesting is never reset in this class. Once a request has been sent, every later call
        // returns here, so a dialog sends at most one award request.
        if (requesting) {
            return;
        }

        // Offline: no request is sent. The flag makes checkReward retry after reconnecting, and
        // makes onAdClosed keep the dialog open with a network toast.
        if (!MachineUtils.isNetworkConnected(ActivityManager2.getApplication())) {
            // This path leaves requesting false, so a retry after reconnecting can still send the
            // request.
            networkUnavailable = true;
            return;
        }

        // Set before the network call so a callback arriving during the request is already
        // blocked.
        requesting = true;
        networkUnavailable = false;
        // The amount is sent as text from String.valueOf. Example: 0.3f is sent as "0.3".
        ServerApi.doRedPacketAward(UserInfoManager.getInstance().getUserInfo().getUserId(), String.valueOf(rewardAmount), rewardType, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String json) {
                // If the reply cannot be parsed, the balance and result dialog are skipped, but
                // the request is still marked finished and the dialog closes.
                final UserAccount2 userAccount = UserAccount2.fromJson(json);
                if (null != userAccount) {
                    // The current red-packet value is the amount shown in the result dialog. The
                    // left value becomes the user's stored amount.
                    float cashAmount = DeviceInfoUtils.parseFloatSafe(userAccount.getCurrentRedpacket());
                    UserInfoManager.getInstance().setAmount(DeviceInfoUtils.parseFloatSafe(userAccount.getLeftRedpacket()));
                    if (null != app.cloud.upload.WithdrawManager.withdrawConfig) {
                        app.cloud.upload.WithdrawManager.withdrawConfig.setCurrentRedPacketSeq(userAccount.getCurrentRedPacketSeq());
                    }
                    // The grant time is saved in the "sp_name_withdraw" preferences.
                    SharedPrefs.getNamed("sp_name_withdraw").putLong2("sp_key_last_red_packet_time", System.currentTimeMillis());
                    // The result dialog opens only while the host activity is alive, since it
                    // needs a running activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        RewardResultDialog.open(getActivity(), cashAmount, false);
                    }
                    if (null != WithdrawManager.rewardCallback) {
                        WithdrawManager.rewardCallback.onProgress(UserInfoManager.getInstance().getAmount(), cashAmount);
                    }
                }

                // Marking the request finished before clearCallback lets the callback be cleared
                // now when no ad is in use, or when the video has already closed.
                requestFinished = true;
                clearCallback();
                dismiss();
            }

            @Override
            public void onFailure3(int code, String message) {
                // On the ad path the failure text is stored, and onAdClosed shows it before
                // dismissing. Without an ad it is shown at once.
                if (adReady) {
                    pendingMessage = message;
                } else {
                    ToastUtil.showToast(message);
                }
                // The shared callback gets the raw failure text whether it was toasted now or
                // stored for onAdClosed.
                if (null != WithdrawManager.rewardCallback) {
                    WithdrawManager.rewardCallback.onError(message);
                }
                requestFinished = true;
                clearCallback();
                dismiss();
            }
        });
    }


    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getHeight() {
        return ScreenUtils.screenHeight;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onConfirm() {
        // A programmatic click runs the same login check, receive attempt and tracking as a real
        // tap.
        findViewById(R.id.btn_receive).performClick();
    }

    /**
     * 显示收下奖励弹窗
     *
     * @param activity        页面
     * @param amount          奖励金额
     * @param maxAmount       最大奖励金额
     * @param budgetRewardStr 奖励类型
     */
    public static void showDialog(Activity activity, float amount, int maxAmount, int budgetRewardStr) {
        // The last argument becomes rewardType and is sent with the award request.
        WithdrawRewardDialog dialog = new WithdrawRewardDialog(activity, amount, maxAmount, budgetRewardStr);
        dialog.show();
    }

    @Override
    public void onCancel() {
        // Declining in the stay dialog closes this dialog and resets and clears the shared
        // callback, as a backdrop tap does.
        dismiss();
        if (null != WithdrawManager.rewardCallback) {
            WithdrawManager.rewardCallback.onReset();
            WithdrawManager.rewardCallback = null;
        }
    }


}
