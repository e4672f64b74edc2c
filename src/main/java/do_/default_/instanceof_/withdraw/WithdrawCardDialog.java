/*
 * Shows a full-screen red-packet card that the user opens, optionally after watching a rewarded
 * video, to claim a reward from the server. onCreate starts loading the ad when the cloud config
 * allows it, and fills in the app icon, name and both balances. Tapping the open button runs
 * tryShowAd, which either shows the loaded ad or asks the server for the reward directly. The ad
 * callbacks and the server reply share the boolean flags on the dialog, and clearCallback only
 * releases the global reward callback once both sides have finished. Every ad and server event is
 * also forwarded to WithdrawManager.pendingListener, if one is set.
 */
package do_.default_.instanceof_.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.AppLog;
import com.to.base.common.CloseButtonDetector;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ImageLoader;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;
import com.to.base.network2.RedPacketRuleConfig;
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
import app.dialog.BaseDialog;
import user.info.UserInfoManager;
import app.withdraw.callback.WithdrawManager;

/**
 * A plain Dialog subclass, so getActivity and the static pendingListener are the only links to the
 * hosting screen.
 */
public class WithdrawCardDialog extends BaseDialog implements View.OnClickListener {

    private TextView availableText;
    private ImageView openButton;
    private ImageView cardImage;
    private TextView cardResultText;
    private TextView btnContinue;

    /**
     * Set once onLoadResult delivers an ad; until then a tap on the open button only shows a "not
     * ready" toast.
     */
    private boolean adLoaded;
    /**
     * Guards against showing the same ad twice, and marks that a retry of the server request is
     * allowed after an offline failure.
     */
    private boolean rewardShown;
    private RewardVideoAd rewardCallback;
    /**
     * Set when the server reply (success or failure) has arrived; clearCallback needs it together
     * with rewardCompleted when ads are on.
     */
    private boolean callbackDone;
    private boolean rewardCompleted;
    private boolean adEnabled;
    /**
     * True only when requestCardReward found no network; cleared again when a real request starts.
     */
    private boolean loadFailed;
    /**
     * Makes the server request one-shot per dialog, because both onReward and onAdDismissed call
     * requestCardReward.
     */
    private boolean loadingRequested;
    /**
     * Holds a server failure message while an ad is on screen, so onAdClosed can toast it after
     * the video instead of over it.
     */
    private String errorMessage;

    public static void show5(Activity mActivity) {
        WithdrawCardDialog dialog = new WithdrawCardDialog(mActivity);
        dialog.show();
    }

    public WithdrawCardDialog(@NonNull Context context) {super(context);}

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_card;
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
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key event is not consumed (returns false), so normal back handling still runs; the
        // listener is only notified once and then cleared.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.pendingListener != null) {
                        WithdrawManager.pendingListener.onCreate();
                        WithdrawManager.pendingListener = null;
                    }
                }
                return false;
            }
        });

        // Loading starts here, before any tap, so the ad can be ready by the time the user presses
        // the open button.
        adEnabled = app.cloud.upload.WithdrawManager.shouldShowRedPacket();
        if (adEnabled) {
            loadRewardAd();
        }

        cardImage = findViewById(R.id.iv_card);
        cardResultText = findViewById(R.id.tv_card_result);
        availableText = findViewById(R.id.tv_wd_available);

        openButton = findViewById(R.id.iv_open);
        openButton.setOnClickListener(this);
        // The pulsing animation is cleared in onDetachedFromWindow and when the card opens.
        CloseButtonDetector.startScaleAnimation(openButton);
        btnContinue = findViewById(R.id.btn_continue_earn);
        btnContinue.setOnClickListener(this);

        ImageView ivAppIcon = findViewById(R.id.iv_app_icon);
        Drawable appIcon = DeviceInfoUtils.getAppIcon(
                getContext());
        // Only bitmap icons can be given rounded corners; other drawable types, such as adaptive
        // icons, are shown unchanged.
        if (appIcon instanceof BitmapDrawable) {
            ivAppIcon.setImageBitmap(ImageLoader
                    .toRoundedCorners(((BitmapDrawable) appIcon).getBitmap(),
                            ScreenUtils.dp2pxRound(12.0F)));
        } else {
            ivAppIcon.setImageDrawable(appIcon);
        }

        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(
                getContext().getString(R.string.to_wd2_card_reward_tips,
                        DeviceInfoUtils.getAppName(getContext())));

        TextView tvCardBalance = findViewById(R.id.tv_card_balance);
        tvCardBalance.setText(getContext()
                .getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getBalance())));
        TextView tvRedPacketBalance = findViewById(R.id.tv_red_packet_balance);
        tvRedPacketBalance.setText(getContext()
                .getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getCoins())));

        // iv_bg gets a listener that matches no branch in onClick, so taps on the card artwork are
        // consumed instead of dismissing through rl_root.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing by any of these routes fires pendingListener.onCreate once and nulls it, the
        // same as the back key, so the listener is never told twice.
        if (R.id.rl_root == id || R.id.btn_continue_earn == id || R.id.iv_close == id) {
            dismiss();
            if (WithdrawManager.pendingListener != null) {
                WithdrawManager.pendingListener.onCreate();
                WithdrawManager.pendingListener = null;
            }
        } else if (R.id.iv_open == id) {
            tryShowAd();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (openButton != null) {
            openButton.clearAnimation();
        }
    }

    /**
     * 尝试打开卡片
     */
    private void tryShowAd() {
        // The interval check runs first, so a tap inside the cool-down does nothing here even when
        // ads are off.
        if (!app.cloud.upload.WithdrawManager.checkRedPacketInterval(getActivity())) {
            return;
        }
        // With ads off the card opens straight from the server; with ads on the reward is
        // requested from the ad callbacks instead.
        if (!adEnabled) {
            requestCardReward();
        } else {
            if (adLoaded) {
                showAdWhenLoaded();
            } else {
                ToastUtil.showToast(R.string.to_wd_ad_not_ready);
            }
        }
    }

    /**
     * 广告加载完显示
     */
    private void showAdWhenLoaded() {
        //红包请求因无网络失败过，检查网络后重新请求红包
        if (rewardShown && loadFailed) {
            // This branch is reached only after the video has played and the request failed
            // offline; it retries the request and does not replay the ad, since rewardShown is
            // already true.
            if (!MachineUtils.isNetworkConnected(ActivityManager2.getApplication())) {
                ToastUtil.showToast(R.string.to_wd_network_error);
                return;
            }
            requestCardReward();
        }

        if (adLoaded) {
            if (rewardCallback != null) {
                if (!rewardShown) {
                    rewardShown = true;
                    rewardCallback.show(getActivity());
                }
            }
        }
    }

    /**
     * 消除回调
     */
    private void clearCallback() {
        // With ads on, both the server reply and the ad close must have happened; with ads off,
        // the server reply alone is enough. For example, if the server answers before the video
        // closes, the callback is released in onAdClosed instead.
        if (callbackDone && (rewardCompleted || !adEnabled)) {
            AppLog.d("CashReward", "set ToCashRewardCallback null");
            app.withdraw.WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * 激励视频回调
     */
    private void loadRewardAd() {
        AdDisplayParams adParams =
                new AdDisplayParams.Builder()
                        .setPlacementId("YOUR_REWARD_AD_ID")
                        .setDescription("红包激励")
                        .build();
        // Every ad event is passed on to pendingListener under a method of a different name, for
        // example onAdShow goes to onCancel and onRewardPlayStart goes to onResume, so the mapping
        // must be kept when adding handlers.
        AdLoader.getInstance()
                .showRewardAd(getActivity(), adParams, new RewardVideoAdapter() {

                    @Override
                    public void onLoadResult(RewardVideoAd ad, AdDetail adDetail, boolean isCache) {
                        // The loaded ad is kept whether or not it came from the cache. tryShowAd
                        // relies on adLoaded to let the tap through.
                        adLoaded = true;
                        rewardCallback = ad;

                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onTransition(ad, adDetail, isCache);
                        }

                    }

                    @Override
                    public void onAdClosed(AdDetail adDetail) {
                        // rewardCompleted is set on close, not on reward. This lets clearCallback
                        // run once the ad is gone.
                        rewardCompleted = true;
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onSelected(adDetail);
                        }

                        // An offline failure takes priority over a server message, so only one
                        // toast appears after the video.
                        if (loadFailed) {
                            ToastUtil.showToast(R.string.to_wd_network_error);
                        } else if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtil.showToast(errorMessage);
                        }
                        clearCallback();
                        //预加载下次
                        AdLoader.getInstance().requestAd(getActivity(), adParams);
                    }

                    @Override
                    public void onAdShow(AdDetail adDetail) {
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onCancel(adDetail);
                        }
                    }

                    @Override
                    public void onReward(AdDetail adDetail) {
                        // The reward request starts as soon as the reward is earned. The later call in
                        // onAdDismissed (video end) is then a no-op because of loadingRequested.
                        requestCardReward();
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onStop(adDetail);
                        }
                    }

                    @Override
                    public void onRewardPlayClicked(AdDetail adDetail) {
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onPause(adDetail);
                        }
                    }

                    @Override
                    public void onRewardPlayStart(AdDetail adDetail) {
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onResume(adDetail);
                        }
                    }

                    @Override
                    public void onAdDismissed(AdDetail adDetail) {
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onStart(adDetail);
                        }
                        // Because loadingRequested is already set if onReward ran, this call only
                        // sends a request when the reward event did not come first, or when the
                        // earlier attempt was offline.
                        requestCardReward();
                    }

                    @Override
                    public void onShowError(AdError2 adError, AdDetail adDetail) {
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onDetach(adError, adDetail);
                        }
                    }

                    @Override
                    public void onPlayFailed(AdDetail adDetail, AdError2 adError) {
                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onAttach(adDetail, adError);
                        }
                    }
                });
    }

    /**
     * 请求红包
     */
    private void requestCardReward() {
        // A second call after a request has started returns at once, whatever its outcome.
        if (loadingRequested) {
            return;
        }

        //卡片的请求只走一次，如果激励视频跟卡片的请求都失败了提示网络质量
        if (!MachineUtils.isNetworkConnected(ActivityManager2.getApplication())) {
            loadFailed = true;
            return;
        }

        loadingRequested = true;
        loadFailed = false;

        ServerApi.doCostAward(UserInfoManager.getInstance().getToken(),
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int code, String result) {
                        UserAccount2 account = UserAccount2.fromJson(result);
                        // If the reply cannot be parsed, the card stays closed but callbackDone is
                        // still set and the refresh broadcast still goes out.
                        if (account != null) {
                            UserInfoManager.getInstance().updateFrom(account);

                            float redpacket = DeviceInfoUtils
                                    .parseFloatSafe(account.getCurrentRedpacket());
                            RedPacketRuleConfig redPacketRuleConfig = app.cloud.upload.WithdrawManager.withdrawConfig;
                            if (redPacketRuleConfig != null) {
                                redPacketRuleConfig
                                        .setCurrentRedPacketSeq(account.getCurrentRedPacketSeq());
                            }
                            // Records the time the reward was granted, under the withdraw
                            // preferences name.
                            SharedPrefs.getNamed("sp_name_withdraw").putLong2(
                                    "sp_key_last_red_packet_time",
                                    System.currentTimeMillis());

                            // Views are only touched while the dialog still has an activity, since
                            // the reply arrives asynchronously.
                            if (getActivity() != null) {
                                openButton.clearAnimation();
                                openButton.setVisibility(View.INVISIBLE);
                                availableText.setVisibility(View.INVISIBLE);

                                cardImage.setImageResource(R.drawable.to_img_wd2_hongbao_popup_card_opened);
                                cardResultText.setText(getActivity().getString(R.string.to_wd2_x_rmb_card,
                                        account.getCurrentRedpacket()));
                                cardResultText.setVisibility(View.VISIBLE);
                                btnContinue.setVisibility(View.VISIBLE);
                            }

                            if (WithdrawManager.pendingListener != null) {
                                // Passes the updated balance together with the value parsed from
                                // the reply's current red packet, for example balance 12.5 and
                                // "0.3" give onProgress(12.5f, 0.3f).
                                WithdrawManager.pendingListener.onProgress(
                                        (float) UserInfoManager.getInstance().getBalance(), redpacket);
                            }
                        }
                        callbackDone = true;
                        clearCallback();
                        LocalBroadcastManager.getInstance(ActivityManager2.getApplication())
                                .sendBroadcast(new Intent("action_refresh_user_ino"));
                    }

                    @Override
                    public void onFailure3(int code, String message) {
                        // With ads on, the toast waits for onAdClosed, because the video may still
                        // be on screen.
                        if (!adEnabled) {
                            ToastUtil.showToast(message);
                        } else {
                            errorMessage = message;
                        }

                        if (WithdrawManager.pendingListener != null) {
                            WithdrawManager.pendingListener.onError(message);
                        }

                        callbackDone = true;
                        clearCallback();
                        // On failure the dialog closes even if the ad is still playing; the ad
                        // callbacks still run afterwards.
                        dismiss();
                    }
                });
    }
}
