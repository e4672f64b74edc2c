/*
 * Shows an exit confirmation dialog with a banner ad and reports the user's choice. A caller goes
 * through QuitDialogLauncher, which stores a QuitListener in a static field before showDialog
 * passes the scene id in the arguments. onViewCreated logs the show event, wires the buttons, then
 * requests an ad for that scene id. Either button calls the stored listener, clears it and
 * dismisses; cancel also passes the same ad parameters to the loader's openAd. The ad controller
 * is kept once loaded so that pause, resume and destroy reach it.
 */
package com.to.tosdk.quit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;

import ad.nativead.NativeAdController;
import app.core.ActivityManager2;
import app.dialog.BaseDialogFragment;
import app.umeng.stats.EventBuilder;
import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import ad.nativead.NativeAdListener;

/**
 * 退出应用
 */
public class QuitDialog extends BaseDialogFragment {

    private static final String SCENE_ID_ARG = "AD_SCENE_ID";
    /**
     * Built once in loadAd during onViewCreated, then reused by releaseAd when cancel is clicked.
     */
    private AdDisplayParams adParams;
    /**
     * Stays null until onAdLoaded runs while the activity is alive; the lifecycle overrides skip
     * forwarding while it is null.
     */
    private NativeAdController adView;
    /**
     * Assigned in bindButtons; onViewRendered puts the rendered ad view into it.
     */
    private ViewGroup adContainer;

    @Override
    protected int getWidth() {
        // Screen width minus 48dp; on a 1080px-wide screen at density 3, 48dp is 144px, giving
        // 936px.
        return ScreenUtils.screenWidth - ScreenUtils.dp2pxRound(48.0F);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_exit;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touching outside the dialog does not cancel it.
        return false;
    }

    @Override
    protected boolean isBackKeyConsumed() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the loaded ad controller along with the dialog.
        super.onDestroy();
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBuilder.create("show_quit_popup").send();
        // Depends on showDialog having set the arguments bundle; if the key is absent the scene id
        // is null.
        String sceneId = getArguments().getString(SCENE_ID_ARG);
        // bindButtons runs first so adContainer is set before any render callback tries to fill
        // it.
        bindButtons(view);
        loadAd(sceneId);
    }

    private void loadAd(String sceneId) {
        // The ad width matches getWidth so it fills the dialog; height 0 and gravity 7 are passed
        // through as given.
        adParams = new AdDisplayParams.Builder()
                .setPlacementId(sceneId)
                .setDescription("退出应用弹窗")
                .setSize(ScreenUtils.screenWidth - ScreenUtils.dp2pxRound(48.0F), 0)
                .setGravity(7)
                .build();
        requestAd(adParams);
    }

    /**
     * Puts the scene id in the arguments so onViewCreated can read it back, including after the
     * fragment is recreated.
     */
    public static void showDialog(FragmentManager fragmentManager, String sceneId) {
        QuitDialog dialog = new QuitDialog();
        Bundle args = new Bundle();
        args.putString(SCENE_ID_ARG, sceneId);
        dialog.setArguments(args);
        dialog.show(fragmentManager);
    }

    private void bindButtons(View view) {
        adContainer = view.findViewById(R.id.ad_lay);
        // 确定按钮
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                EventBuilder.create("click_quit_popup_confirm_exit").send();
                // The listener lives in the launcher's static field; clearing it after the call
                // stops a later click or dialog from firing it again, and dismiss still runs when
                // it is null.
                QuitListener listener = QuitDialogLauncher.pendingListener;
                if (listener != null) {
                    listener.onConfirm();
                    QuitDialogLauncher.pendingListener = null;
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 取消按钮
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                EventBuilder.create("click_quit_popup_continue_browsing").send();
                QuitListener listener = QuitDialogLauncher.pendingListener;
                if (listener != null) {
                    listener.onCancel();
                    QuitDialogLauncher.pendingListener = null;
                }
                // Only the cancel path calls releaseAd, and it does so before the dialog is
                // dismissed.
                releaseAd();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void requestAd(AdDisplayParams adParams) {
        AdLoader.getInstance().showBannerAd(getActivity(), adParams, new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdController adController, AdDetail adDetail, boolean isCache) {
                // The ad response may arrive after the host activity is gone or finishing; in that
                // case the controller is neither kept nor shown.
                if (QuitDialog.this.getActivity() != null && !QuitDialog.this.getActivity().isFinishing()) {
                    adView = adController;
                    adController.show(QuitDialog.this.getActivity());
                }
            }

            @Override
            public void onAdClicked(View adView) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdError(AdError2 adError) {

            }

            // Clears any earlier content so the container only ever holds the latest rendered ad
            // view, at full width.
            @Override
            public void onViewRendered(View adView) {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }

    private void releaseAd() {
        // Uses the application rather than the dialog's activity, with the same parameters built
        // in loadAd.
        AdLoader.getInstance().openAd(ActivityManager2.getApplication(), adParams);
    }

}
