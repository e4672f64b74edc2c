/*
 * Shows a full-screen retention dialog with a yes/no prompt and requests a native banner ad into a
 * container. The subtitle shows how far the user's amount is below 100. When the ad renders, its
 * view is attached; when the ad fails or is closed, the content panel is re-centred. The buttons
 * dismiss and then report the choice to an optional ConfirmListener. Detaching from the window
 * destroys any loaded ad controller and requests an ad for the same placement again.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk2.R;

import ad.nativead.NativeAdController;
import ad.nativead.NativeAdListener;
import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import user.info.UserInfoManager;

import java.util.Locale;

public class RewardStayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only when an ad loads and stays null otherwise, which onDetachedFromWindow checks before
     * destroying it.
     */
    private NativeAdController adController;
    /**
     * Assigned in onCreate before loadAd runs, because onViewRendered adds the ad view into it.
     */
    private ViewGroup adContainer;
    /**
     * May be null; every call on it is guarded.
     */
    private ConfirmListener listener;

    public RewardStayDialog(@NonNull Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    private void loadAd() {
        // Left gravity is set here but not in the params built on detach.
        AdDisplayParams displayParams = new AdDisplayParams
                .Builder()
                .setPlacementId("49c8442579df")
                .setDescription("信息流-现金红包-挽留")
                .setGravity(Gravity.LEFT)
                .build();
        AdLoader.getInstance().showBannerAd(getActivity(), displayParams, new NativeAdListener() {
            @Override
            public void onViewRendered(View view) {
                // The ad view spans the full width, with its height wrapping the ad content.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer.addView(view, lp);
            }

            @Override
            public void onAdError(AdError2 error) {
                View content = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
                // Clears the bottom margin and removes the ABOVE anchor (a zero anchor removes the
                // rule), then centres the panel vertically.
                lp.bottomMargin = 0;
                lp.addRule(RelativeLayout.ABOVE, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                content.setLayoutParams(lp);
            }

            @Override
            public void onAdLoaded(NativeAdController controller, AdDetail detail, boolean fromCache) {
                adController = controller;
                // The controller is stored first so onDetachedFromWindow can destroy it later.
                adController.show(getActivity());
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdClosed() {
                View content = findViewById(R.id.rl_content);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
                lp.bottomMargin = 0;
                lp.addRule(RelativeLayout.ABOVE, 0);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                content.setLayoutParams(lp);
                // After re-centring, requests an ad again with the same params used for this load.
                AdLoader.getInstance().openAd(getActivity(), displayParams);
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
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_stay;
    }

    @Override
    protected float getDimAmount() {
        // Window dim amount; 0.8 darkens the background behind the dialog strongly.
        return 0.8f;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.rl_root == id) {
            // A tap on the root closes the dialog without notifying the listener, so neither
            // onConfirm nor onCancel runs.
            dismiss();
        } else if (R.id.btn_no == id) {
            // Dismisses before calling back, so the listener runs with the dialog already closing.
            dismiss();
            if (null != listener) {
                listener.onCancel();
            }
        } else if (R.id.btn_yes == id) {
            dismiss();
            if (null != listener) {
                listener.onConfirm();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
        findViewById(R.id.btn_yes).setOnClickListener(this);
        TextView subTitle = (TextView) findViewById(R.id.tv_subtitle);
        // Only amounts below 100 change the subtitle; otherwise the layout's own text stays. For
        // example, amount 37.5 gives 100 - 37.5 = 62.5, formatted as "62.50". Locale.US keeps a
        // dot as the decimal separator, and Html.fromHtml renders markup in the string resource.
        float balance = UserInfoManager.getInstance().getAmount();
        if (balance < 100f) {
            subTitle.setText(Html.fromHtml(getContext().getString(R.string.to_wd_save_subtitle, String.format(Locale.US, "%.2f", 100f - balance))));
        }
        // Runs last, so click listeners and adContainer are set before any ad callback arrives.
        loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adController != null) {
            adController.onDestroy();
        }
        // Built without gravity, unlike the params in loadAd.
        AdDisplayParams displayParams = new AdDisplayParams
                .Builder()
                .setPlacementId("49c8442579df")
                .setDescription("信息流-现金红包-挽留")
                .build();
        AdLoader.getInstance().openAd(getActivity(), displayParams);
    }

    public static void showStayDialog(Activity activity, ConfirmListener listener) {
        new RewardStayDialog(activity, listener).show();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

}
