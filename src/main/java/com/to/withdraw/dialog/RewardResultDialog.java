/*
 * Shows a full-screen reward result after cash is added. It displays the amount added, the new
 * balance, what is still missing up to 100, a rotating tip list and a native ad placed in
 * fl_ad_container. open() sets the amount and the win flag, then calls show(); onCreate() runs
 * when the dialog is first shown. onCreate() fills the views, starts the carousel and the button
 * animation, loads the ad and reports a display event. The win flag chooses the event id sent on
 * display and on the earn-more click. When the dialog leaves the window, the animation is cleared
 * and the stored ad controller is destroyed.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.CloseButtonDetector;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.withdraw.widget.CarouselView;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import ad.nativead.NativeAdController;
import ad.nativead.NativeAdListener;
import ads.config.RemoteConfig;
import app.dialog.BaseDialog;
import user.info.UserInfoManager;
import wallet.withdraw.adapter.CarouselAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 奖励结果弹窗
 */
public class RewardResultDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Set only when an ad loads; it stays null otherwise, which is why the detach cleanup checks
     * it.
     */
    private NativeAdController adPopup;
    private ViewGroup adContainer;
    /**
     * Cash just added, shown with two decimals; it must be set before show(), because onCreate()
     * reads it.
     */
    private float increaseAmount;
    /**
     * Chooses between the two event ids, both for the display event and for the earn-more click.
     */
    private boolean win;

    public RewardResultDialog(@NonNull Context context) {
        super(context);
    }

    private void loadAd() {
        // Ad request for this dialog; the same params object is reused by openAd when the banner
        // is closed.
        AdDisplayParams adDisplayParams = new AdDisplayParams.Builder()
                .setPlacementId("YOUR_PLACEMENT_ID")
                .setDescription("信息流-现金红包-结果")
                .setGravity(4)
                .build();
        // onAdLoaded stores and shows the controller, and onViewRendered adds the ad view to
        // adContainer. onCreate() assigns adContainer before calling loadAd().
        AdLoader.getInstance().showBannerAd(getActivity(), adDisplayParams, new NativeAdListener() {
            @Override
            public void onViewRendered(View view) {
                // The ad view spans the container's width and keeps its own height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer.addView(view, layoutParams);
            }

            @Override
            public void onAdLoaded(NativeAdController nativeAdController, AdDetail adDetail, boolean isCache) {
                adPopup = nativeAdController;
                nativeAdController.show(getActivity());
            }

            @Override
            public void onAdClicked(View view) {

            }

            // Errors are ignored; adPopup then stays null unless a load succeeded.
            @Override
            public void onAdError(AdError2 adError) {

            }

            @Override
            public void onAdClosed() {
                View rlContent = findViewById(R.id.rl_content);
                // 广告关闭后，需要恢复布局位置
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                // Clears the bottom margin, drops the ABOVE anchor (a subject of 0 means no
                // anchor) and centres the content vertically. setLayoutParams applies the changed
                // rules so the card is laid out again.
                lp.bottomMargin = 0;
                lp.addRule(RelativeLayout.ABOVE, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                rlContent.setLayoutParams(lp);

                // After the banner closes, the same display params are passed to openAd.
                AdLoader.getInstance().openAd(getActivity(), adDisplayParams);
            }
        });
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

        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the height fills the window
        // like the width.
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_result;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Earn-more reports the event chosen by win, then closes; close_iv only closes. iv_bg is
        // wired too but matches no branch, so taps on the background are consumed and keep the
        // dialog open.
        if(view.getId() == R.id.btn_earn_more) {
            // 埋点
            String dot = win ? "1000000029" : "1000000030";
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId(dot)
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
            dismiss();
        } else if (view.getId() == R.id.close_iv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvIncrease = findViewById(R.id.tv_increase_cash);
        // Locale.US keeps a dot as the decimal separator; for example, an amount of 1.5 shows as
        // "1.50".
        tvIncrease.setText(getContext().getString(R.string.to_wd_plus_x_rmb, String.format(Locale.US, "%.2f", increaseAmount)));

        TextView tvBalance = findViewById(R.id.tv_balance);
        tvBalance.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", UserInfoManager.getInstance().getAmount())));

        TextView tvSubText = findViewById(R.id.tv_earn_more_available);
        float amount = UserInfoManager.getInstance().getAmount();
        // Below 100 the line shows the remainder: a balance of 37.25 gives 62.75. At 100 or more
        // the line is set INVISIBLE, which keeps its space in the layout.
        if (amount < 100) {
            float pax = 100 - amount;
            tvSubText.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", pax)));
        } else {
            tvSubText.setVisibility(View.INVISIBLE);
        }
        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> data;
        // Remote text replaces the three resource tips; for example, "a|b|c" gives three items.
        // Arrays.asList returns a fixed-size list.
        if (RemoteConfig.getWithdrawConfig() != null && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().cashRewardCarouselText)) {
            // 配置文字以 | 分隔，正则中需转义
            data = Arrays.asList(RemoteConfig.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        } else {
            data = new ArrayList<>();
            data.add(getContext().getString(R.string.to_wd_tips_1));
            data.add(getContext().getString(R.string.to_wd_tips_2));
            data.add(getContext().getString(R.string.to_wd_tips_3));
        }
        carouselView.setAdapter(new CarouselAdapter(data));
        carouselView.startFlipping();
        findViewById(R.id.close_iv).setOnClickListener(this);
        earnMoreButton = findViewById(R.id.btn_earn_more);
        earnMoreButton.setOnClickListener(this);
        // The scale animation started here is cleared in onDetachedFromWindow.
        CloseButtonDetector.startScaleAnimation(earnMoreButton);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        // Must be assigned before loadAd(), because onViewRendered adds the ad view to it.
        adContainer = findViewById(R.id.fl_ad_container);
        loadAd();

        // 埋点
        String dot = win ? "1000000027" : "1000000028";
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .setEventId(dot)
                .build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
    }

    /**
     * Kept as a field so the animation can be cleared on detach.
     */
    private View earnMoreButton;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Either field may be null: the button if onCreate() never ran, the controller if no ad
        // loaded.
        if (earnMoreButton != null) {
            earnMoreButton.clearAnimation();
        }
        if (adPopup != null) {
            adPopup.onDestroy();
        }
    }

    /**
     * The setters run before show(), which triggers onCreate(), so the values are in place when
     * the views are filled.
     */
    public static void open(Activity activity, float increaseAmount, boolean win) {
        RewardResultDialog dialog = new RewardResultDialog(activity);
        dialog.setIncreaseAmount(increaseAmount);
        dialog.setWin(win);
        dialog.show();
    }

    public void setIncreaseAmount(float increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    public void setWin(boolean win) {
        this.win = win;
    }
}
