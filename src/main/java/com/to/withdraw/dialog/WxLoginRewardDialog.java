/*
 * Shows a full-screen dialog that gets the user signed in through WeChat authorization and then
 * claims a red-packet award from the server. onCreate wires up the click targets, registers a
 * local broadcast receiver for "action_wx_login" and builds the WeChat API client, fetching the
 * app id and key from the server first if they are not configured. The login button either
 * requests the award at once for a signed-in user or sends a WeChat auth request; when the
 * broadcast arrives, the code dismisses or claims depending on mode and VIP status. The dialog
 * itself receives the award response, and every ending path reports to and then clears the shared
 * static WithdrawManager.rewardCallback.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.CloseButtonDetector;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.AppInfo;
import com.to.base.network2.RedPacketRuleConfig;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount2;
import com.to.tosdk2.R;

import app.util.SdkConfig2;
import app.dialog.BaseDialog;
import user.info.UserInfoManager;
import app.withdraw.WithdrawManager;

/**
 * Implements ResultCallback so that the doRedPacketAward response comes back to this dialog's own
 * onSuccess3 and onFailure3.
 */
public class WxLoginRewardDialog extends BaseDialog implements View.OnClickListener, ResultCallback<String> {

    /*弹窗模式*/
    public static final int MODE_DEFAULT = 1, MODE_WITHDRAW = 2;
    /**
     * Only compared against MODE_WITHDRAW; any other value, including the default 0 when setMode
     * is never called, takes the default branch of the broadcast receiver.
     */
    private int mode;
    /**
     * Stays -1 unless setRewardIndex is called, and is passed to doRedPacketAward unchanged.
     */
    private int rewardIndex = -1;
    /**
     * Registered in onCreate and unregistered in onDetachedFromWindow, so it is only active while
     * the dialog is attached.
     */
    private BroadcastReceiver wxLoginReceiver;
    /**
     * Stays null while the server config fetch is pending, or if it fails, so sendWxAuthRequest
     * shows a network-error toast in that window.
     */
    private IWXAPI wxApi;
    private ViewGroup loginButton;
    /**
     * Zero means unset; requestReward then claims 5 instead.
     */
    private float amount;

    public WxLoginRewardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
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
        return R.layout.to_dialog_withdraw_fresher_reward;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click on iv_bg matches none of these branches and only reaches the tracking call at
        // the end.
        if (view.getId() == R.id.btn_wx_login) {
            //微信授权登录
            startWxLogin();
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000021")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);

        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            // The callback is fired once and then nulled, so a later dismissal path cannot fire
            // onReset again.
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onReset();
                WithdrawManager.rewardCallback = null;
            }
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000022")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        } else if (view.getId() == R.id.rl_root) {
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onReset();
                WithdrawManager.rewardCallback = null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 微信授权登录
     */
    private void startWxLogin() {

        // A user who is already signed in skips WeChat authorization and claims the award
        // directly.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            requestReward();
        } else {
            sendWxAuthRequest();
        }
    }

    private void requestReward() {
        String userId = UserInfoManager.getInstance().getUserInfo().getUserId();
        // For example, amount 0 gives count 5, which String.valueOf sends as "5.0"; amount 2.5 is
        // sent as "2.5".
        float count = amount != 0 ? amount : 5;
        ServerApi.doRedPacketAward(userId, String.valueOf(count), rewardIndex, this);
    }

    private void sendWxAuthRequest() {

        // The wxApi field is still null here when initWxApi is waiting on the server config or
        // could not get it.
        if (wxApi == null) {
            ToastUtil.show(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(R.string.to_wd_wx_not_install);
        } else {
            // sendReq only hands off to the WeChat app; this dialog goes on only when the
            // action_wx_login broadcast reaches its receiver.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false below lets the dialog's normal back-key handling still run after
                // the callback has been reset.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onReset();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        loginButton = findViewById(R.id.btn_wx_login);
        loginButton.setOnClickListener(this);
        CloseButtonDetector.startScaleAnimation(loginButton);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // In withdraw mode a VIP user goes straight to the balance dialog; in default mode a VIP
        // user only gets a toast; a non-VIP user claims the award in both modes.
        wxLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (MODE_WITHDRAW == mode) {
                    if (UserInfoManager.getInstance().isVip()) {
                        dismiss();
                        WithdrawBalanceDialog.open(getActivity());
                    } else {
                        requestReward();
                    }
                } else {
                    if (UserInfoManager.getInstance().isVip()) {
                        ToastUtil.show(R.string.to_wd_got_new_user_reward);
                        dismiss();
                    } else {
                        requestReward();
                    }
                }
            }
        };
        //注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(wxLoginReceiver, new IntentFilter("action_wx_login"));

        // Runs after the receiver is registered; when the server fetch is needed, wxApi is created
        // asynchronously.
        initWxApi();

        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .setEventId("1000000018")
                .build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
    }

    private void initWxApi() {
        AppLog.d("ToSdk", "ToWithdrawManager", "WX_APP_ID = " + SdkConfig2.wxAppId, "WX_APP_KEY set = " + !TextUtils.isEmpty(SdkConfig2.wxAppKey));
        // The id and key are both required; the fetched values are written into the static
        // SdkConfig2, so later dialogs can skip the network call.
        if (TextUtils.isEmpty(SdkConfig2.wxAppId) || TextUtils.isEmpty(SdkConfig2.wxAppKey)) {
            ServerApi.getPayAppConfigInfo(new ResultCallback<String>() {
                @Override
                public void onSuccess3(int responseCode, String value) {
                    AppInfo appInfo = AppInfo.fromJson(value);
                    if (appInfo != null) {
                        SdkConfig2.wxAppId = appInfo.getWxAppId();
                        SdkConfig2.wxAppKey = appInfo.getWxAppKey();
                    }
                    // The context is checked because the response can arrive after the dialog is
                    // gone.
                    if (getContext() != null && !TextUtils.isEmpty(SdkConfig2.wxAppId) && !TextUtils.isEmpty(SdkConfig2.wxAppKey)) {
                        wxApi = WXAPIFactory.createWXAPI(getContext(), SdkConfig2.wxAppId, false);
                        wxApi.registerApp(SdkConfig2.wxAppId);
                    }
                }

                @Override
                public void onFailure3(int errorCode, String msg) {

                }
            });
        } else {
            wxApi = WXAPIFactory.createWXAPI(getContext(), SdkConfig2.wxAppId, false);
            wxApi.registerApp(SdkConfig2.wxAppId);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //取消注册广播
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wxLoginReceiver);
        // Stops the scale animation that onCreate started on the login button.
        if (loginButton != null) loginButton.clearAnimation();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSuccess3(int httpCode, String responseString) {
        //领取红包成功
        UserAccount2 userAccount2 = UserAccount2.fromJson(responseString);
        if (userAccount2 != null) {
            // currRedpacket is this award's amount, shown in the result dialog; the left-redpacket
            // value becomes the stored balance and is saved.
            float currRedpacket = DeviceInfoUtils.parseFloatSafe(userAccount2.getCurrentRedpacket());
            UserInfoManager.getInstance().setAmount(DeviceInfoUtils.parseFloatSafe(userAccount2.getLeftRedpacket()));
            UserInfoManager.getInstance().save();
            // This reads a WithdrawManager class in another package from the one imported for
            // rewardCallback.
            RedPacketRuleConfig redPacketConfig = app.cloud.upload.WithdrawManager.withdrawConfig;
            if (redPacketConfig != null) {
                redPacketConfig.setCurrentRedPacketSeq(userAccount2.getCurrentRedPacketSeq());
            }
            RewardResultDialog.open(getActivity(), currRedpacket, true);
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onProgress(UserInfoManager.getInstance().getAmount(), currRedpacket);
                WithdrawManager.rewardCallback = null;
            }
        }
        // The dialog also dismisses when parsing returns null, and in that case rewardCallback is
        // neither called nor cleared.
        dismiss();
    }


    /**
     * The setters run before show(), so mode, amount and index are in place before any click or
     * broadcast can read them.
     */
    public static void show(Activity activity, int mode, float amount, int rewardIndex) {
        WxLoginRewardDialog wxLoginRewardDialog = new WxLoginRewardDialog(activity);
        wxLoginRewardDialog.setMode(mode);
        wxLoginRewardDialog.setAmount(amount);
        wxLoginRewardDialog.setRewardIndex(rewardIndex);
        wxLoginRewardDialog.show();
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRewardIndex(int rewardIndex) {
        this.rewardIndex = rewardIndex;
    }

    @Override
    public void onFailure3(int errorCode, String msg) {
        // On failure the server message goes to onError, the callback is cleared, and the dialog
        // closes without a toast.
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onError(msg);
            WithdrawManager.rewardCallback = null;
        }
        dismiss();
    }
}
