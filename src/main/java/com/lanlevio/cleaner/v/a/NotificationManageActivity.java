/*
 * Runs the notification-cleaning screen in three stacked frames: NotificationFragment in fl_show,
 * NotificationCleanFragment in fl_clean, and a shared result fragment in fl_result. initViews
 * picks the clean or show fragment depending on whether the notification listener is enabled, then
 * posts a native-ad preload event and requests an interstitial. startCleanOrResult either plays
 * the loaded interstitial, whose close callback leads to showCleanResult, or shows the result
 * directly. Finishing after the result was shown starts NFActivity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.NotificationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.ad.AdCloseListener;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.notification.NotificationCleanFragment;
import com.lanlevio.cleaner.v.fragment.notification.NotificationFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DimenUtils;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import sdk.ads.model.interstitial.InterstitialAd;
import action.sdk.channel.ActionManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 清理通知页面
 */
public class NotificationManageActivity extends BaseActivity {

    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.fl_show)
    FrameLayout mFlShow;
    @BindView(R.id.fl_clean)
    FrameLayout mFlClean;
    @BindView(R.id.fl_result)
    FrameLayout mFlResult;
    /**
     * Set in showCleanFragment when OptNotificationService.activeCount is above 0; only then may
     * the interstitial play before the result.
     */
    private boolean hasNotificationCleanTask;

    /**
     * Set once the result fragment is added; from then on finish() opens NFActivity before
     * closing.
     */
    private boolean cleanResultShown;
    /**
     * Filled by the ad loader's onLoaded callback. While it is still null, startCleanOrResult
     * skips the ad.
     */
    private InterstitialAd pendingCleaner;

    @Override
    public void finish() {
        if (cleanResultShown) {
           NFActivity.start(this);
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_manage;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        DimenUtils.fitStatusBar(this, mCommonHeaderView);

        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        if (OptNotificationService.isListenerEnabled(this)) {
            showCleanFragment();
        } else {
            showNotificationFragment();
        }

        postNativeAdEvent();
        preloadInteractionAd();
    }

    private void preloadInteractionAd() {
        AdScene scene = AdScene.INTERACTION_VIDEO_INTERNAL;
        AdDisplayParams adDisplayParams = new AdDisplayParams.Builder()
                .setDescription(scene.getAdSceneDesc())
                .setPlacementId(scene.getAdSceneId())
                .build();

        // Closing the ad leads to showCleanResult, so the ad path ends on the same result screen
        // as the no-ad path. Showing the ad calls ActionManager.purchase.
        AdLoader.getInstance().showInterstitialAd(this, adDisplayParams, new AdCloseListener() {
            @Override
            public void onStateChanged(AdError2 adError, AdDetail ad) {

            }

            @Override
            public void onClose(AdDetail ad) {
                super.onClose(ad);
                showCleanResult();
            }

            @Override
            public void onShow(AdDetail ad) {
                ActionManager manager = ActionManager.getInstance();
                manager.purchase();
            }

            @Override
            public void onLoaded(InterstitialAd interstitialAd, AdDetail adDetail, boolean preload) {
                pendingCleaner = interstitialAd;
            }
        });
    }

    private void postNativeAdEvent() {
        // A plain, non-sticky post, so MainActivity's onNativeAdPreloadEvent receives it only if
        // that activity is registered at the time.
        EventBus.getDefault().post(new SceneDelay(AdScene.NATIVE_RESULT_BACK));
    }

    public void showCleanFragment() {
        if (OptNotificationService.activeCount > 0) {
            hasNotificationCleanTask = true;
        }

        // The show frame is hidden, not cleared, so that the clean frame is what remains visible.
        mFlShow.setVisibility(View.INVISIBLE);
        Fragment fragment = new NotificationCleanFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_clean, fragment)
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .commitAllowingStateLoss();
    }

    public void showNotificationFragment() {
        Fragment fragment = new NotificationFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_show, fragment)
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .commitAllowingStateLoss();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Both conditions are needed: a loaded ad alone is not enough if no notifications were active
     * when cleaning started.
     */
    public void startCleanOrResult() {
        if (hasNotificationCleanTask && pendingCleaner != null) {
            pendingCleaner.show(this);
        } else {
            showCleanResult();
        }
    }

    /**
     * Hides both earlier frames and adds the result fragment with the HTML-formatted title, the
     * subtitle, the NATIVE_INTERNAL scene and 5. It then posts a Label with key_entry_main_other,
     * which MainActivity's onFunctionResult turns into a guide or permission dialog.
     */
    private void showCleanResult() {
        cleanResultShown = true;
        EventBuilder.create("show_notice_clean_result").send();

        mFlClean.setVisibility(View.INVISIBLE);
        mFlShow.setVisibility(View.INVISIBLE);
        String title = getString(R.string.notification_clear_result_title);
        String subtitle = getString(R.string.notification_clear_result_subtitle);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_result,
                        CommonCleanResultFragment.newInstance(Html.fromHtml(title),
                                subtitle,
                                AdScene.NATIVE_INTERNAL, 5))
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .commitAllowingStateLoss();

        EventBus.getDefault().post(new Label("key_entry_main_other"));
        AppLog.d("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }
}
