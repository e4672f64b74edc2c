/*
 * Runs the phone-cooling screen. A scan animation plays while installed apps load, then a subtitle
 * chosen by CPU temperature and a scan-result fragment appear. When the view model's appCount
 * emits, the scan UI is cleared and a cooling animation plays. After it, openResultPage shows a
 * loaded interstitial or, failing that, the result fragment. The animationEnded and dataReady
 * flags gate the subtitle, while resultShown, adShown and resultListener coordinate the ad with
 * the result, so the result fragment is added at most once. Static starters build the intent with
 * the auto flag and, optionally, a source type that selects outside or internal ad scenes.
 */
package app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.ad.AdCloseListener;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.InstalledAppsViewModel;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.ui.guide.SGM;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.CoolingScanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.CpuUtils;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;

import ads.config.SuperGuideHolder;

import action.sdk.channel.ActionManager;

import sdk.ads.model.interstitial.InterstitialAd;

import org.greenrobot.eventbus.EventBus;

public class CoolingDetailActivity extends BaseActivity {

    /**
     * When this extra is true the screen runs in auto mode: back is ignored and the scan-result
     * fragment receives args_auto_cooling true.
     */
    private static final String AUTO_OPT_KEY = "intent_key_auto_opt";
    private static final AdScene adScene = AdScene.NATIVE_INTERNAL;
    TextView cancelView;
    TextView subtitleView;
    TextView titleView;
    CommonHeaderView toolBar;
    ImageView headIcon;
    ViewGroup resultHeadLayout;
    LottieAnimationView scanAnimation;
    LottieAnimationView coolingAnimation;
    private CoolingScanResultFragment scanResultFragment;
    /**
     * The subtitle needs both the scan animation's end and the app data. updateSubtitle is called
     * from both events, so it fires once whichever arrives last.
     */
    private boolean animationEnded = false;
    private boolean dataReady = false;
    /**
     * Holds the interstitial once it has loaded; openResultPage shows it if it has not been
     * displayed yet.
     */
    private InterstitialAd resultListener;
    private boolean autoOpt = false;
    private InstalledAppsViewModel viewModel;
    /**
     * Set once the result fragment is added. It also makes finish launch NFActivity.
     */
    private boolean resultShown;
    /**
     * Set when the interstitial is displayed, so openResultPage falls back to the result fragment
     * instead of showing the ad again.
     */
    private boolean adShown;
    private int sourceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooling;
    }

    /**
     * A non-positive reading is replaced by 35.0, so a failed read of 0 lands in the middle
     * subtitle band.
     */
    private float getTemperature() {
        float res = CpuUtils.getCpuTemperature();
        return res <= 0 ? 35.0f : res;
    }

    private void updateSubtitle() {
        if (dataReady && animationEnded) {
            float t = getTemperature();
            int res;
            // The bands are below 30, 30 up to but not including 40, and 40 or more. For example,
            // 35.0 picks subtitle2.
            if (t < 30.0f) {
                res = R.string.cooling_scan_result_subtitle1;
            } else if (t < 40.0f) {
                res = R.string.cooling_scan_result_subtitle2;
            } else {
                res = R.string.cooling_scan_result_subtitle3;
            }
            subtitleView.setText(res);
            resultHeadLayout.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 before the fade so the header does not flash at full opacity
            // when made visible.
            resultHeadLayout.setAlpha(0);
            resultHeadLayout.animate()
                    .alpha(1)
                    .setDuration(300);
        }
    }

    private void loadNativeAd() {
        // Posts a SceneDelay on the EventBus with a width of the screen width minus 32dp.
        EventBus.getDefault().post(new SceneDelay(adScene, ScreenUtils.screenWidth - ScreenUtils.dp2px(32f)));
    }

    private void initData() {
        autoOpt = getIntent().getBooleanExtra(AUTO_OPT_KEY, false);
        // sourceType must be read before showInteractionAd below, which chooses the ad scene from
        // it.
        sourceType = SplashSource.getSplashFromIntent(getIntent());
        DimenUtils.adjustToolBar(this, toolBar);
        toolBar.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        // The interstitial is requested before scanning so it can load during the animations. If
        // it loads only after the result is shown, onAdLoaded shows it right away.
        showInteractionAd();
        //预加载原生广告
        loadNativeAd();
        viewModel = ViewModelProviders.of(this).get(InstalledAppsViewModel.class);
        // The observers are registered before startScanAnimation calls loadInstalledApps, so the
        // loaded list reaches them.
        viewModel.installedApps.observe(this, (data) -> {
            dataReady = true;
            updateSubtitle();
            // Each installedApps emission builds and adds another scan-result fragment.
            showScanResultFragment();
        });

        viewModel.appCount.observe(this, (count) -> {
            EventBuilder.create("click_phone_cool_btn").send();
            playCoolingAnimation();
        });


        startScanAnimation();

        EventBuilder.create("show_phone_cool_detail").send();
        //保存引导弹窗显示数据
        SGM.onShowPage(sourceType);
        // The cancel button is shown only for a valid splash source with the super guide enabled.
        // INVISIBLE keeps its space in the layout.
        if (SplashSource.isValidSplashSource(sourceType) && SuperGuideHolder.isSuperGuideEnabled()) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.INVISIBLE);
        }
        if (SplashSource.isFromSource15(getIntent())) {
            FuncGuideHelper.reportFunctionDetailShown("key_main_entry_cooling");
        }
    }

    private void showScanResultFragment() {
        scanResultFragment = new CoolingScanResultFragment();
        Bundle b = new Bundle();
        b.putBoolean("args_auto_cooling", autoOpt);
        scanResultFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_scan_result, scanResultFragment).commitAllowingStateLoss();

    }

    private void startScanAnimation() {
        viewModel.loadInstalledApps();
        scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scanAnimation.animate().alpha(0).setDuration(300);
                animationEnded = true;
                updateSubtitle();
            }
        });
        scanAnimation.playAnimation();
    }

    private void removeScanResultFragment() {
        // Only the most recently added scan-result fragment is tracked, and it is removed only if
        // it is still attached.
        if (scanResultFragment != null && scanResultFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(scanResultFragment).commitAllowingStateLoss();
        }
    }


    private void showInteractionAd() {
        AdDisplayParams params;
        // A valid splash source uses the outside interstitial scene; otherwise the internal one is
        // used.
        if (SplashSource.isValidSplashSource(sourceType)) {
            params = new AdDisplayParams.Builder().setDescription(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneDesc())
                    .setPlacementId(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneId()).build();
        } else {
            params = new AdDisplayParams.Builder().
                    setDescription(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc()).
                    setPlacementId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId()).build();
        }
        AdLoader.getInstance().showInterstitialAd(this, params, new AdCloseListener() {
            @Override
            public void onAdClosed(AdDetail adDetail) {
                super.onAdClosed(adDetail);
                // Closing the ad leads to the result fragment, which showResultFragment adds only
                // once.
                showResultFragment();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad, AdDetail adDetail, boolean fromCache) {
                // If the result was already shown when the ad finished loading, openResultPage now
                // displays the ad over it.
                resultListener = ad;
                if (resultShown) {
                    openResultPage();
                }
            }

            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {

            }

            @Override
            public void onAdShown(AdDetail adDetail) {
                SGM.onShowAd(sourceType);
                ActionManager.getInstance().purchase();
                adShown = true;
            }

        });
    }

    private void initViews() {
        toolBar = findViewById(R.id.tool_bar);
        headIcon = findViewById(R.id.iv_head);
        resultHeadLayout = findViewById(R.id.lay_scan_result_head);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        scanAnimation = findViewById(R.id.lottie_cooling_scan);
        coolingAnimation = findViewById(R.id.lottie_cooling);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBuilder.create("click_close_from_phone_cool_detail").send();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * With no loaded ad, or one already shown, this adds the result fragment directly. Otherwise
     * it shows the ad, and closing the ad adds the fragment.
     */
    public synchronized void openResultPage() {
        if (resultListener != null && !adShown) {
            resultListener.show(this);
        } else {
            showResultFragment();
        }
    }

    @Override
    public void finish() {
        // NFActivity is launched only once the result has been shown. The Label event is posted
        // after super.finish.
        if (resultShown) { //如果展示了结果页则直接启动对应页面
            NFActivity.startWithScene(this, sourceType);
        }
        super.finish();
        EventBus.getDefault().post(new Label("key_main_entry_cooling"));
    }

    public void playCoolingAnimation() {
        // Hides cancel and tears down the scan UI so that only the cooling animation remains on
        // screen.
        cancelView.setVisibility(View.INVISIBLE);
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            scanAnimation.cancelAnimation();
        }
        headIcon.setVisibility(View.GONE);
        resultHeadLayout.setVisibility(View.GONE);
        removeScanResultFragment();

        coolingAnimation.setVisibility(View.VISIBLE);
        // When the cooling animation ends, the view is hidden and the result page or ad follows.
        coolingAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coolingAnimation.setVisibility(View.INVISIBLE);
                openResultPage();
            }
        });
        coolingAnimation.playAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the cooling animation runs, and always in auto mode.
        if (coolingAnimation != null && coolingAnimation.isAnimating()) {
            return;
        }

        if (autoOpt) { //自动降温时不响应返回键
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, which uses toolBar, cancelView and the animation
        // views.
        initViews();
        initData();
    }

    public void showResultFragment() {
        if (!resultShown) {
            resultShown = true;
            CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.cooling_result_title)), getString(R.string.cooling_result_subtitle),
                    SplashSource.isValidSplashSource(sourceType) ? AdScene.NATIVE_OUTSIDE : adScene, 3);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                    .replace(R.id.fl_result, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Sets no source extra, so sourceType comes from whatever getSplashFromIntent returns for an
     * intent without one. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    public static void start(Context c, boolean autoCool) {
        Intent i = new Intent(c, CoolingDetailActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(AUTO_OPT_KEY, autoCool);
        c.startActivity(i);
    }

    /**
     * Same as start, but also stores the source type that decides the ad scenes and cancel
     * visibility.
     */
    public static void startWithSource(Context c, boolean autoCool, @SplashSource.SplashSourceType int source) {
        Intent i = new Intent(c, CoolingDetailActivity.class);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        SplashSource.setSplashFromIntent(i, source);
        i.putExtra(AUTO_OPT_KEY, autoCool);
        c.startActivity(i);
    }

    /**
     * Always starts in auto mode. The popup's handleAction uses this for types 9 and 10.
     */
    public static void startAuto(Activity activity, int splashFrom) {
        Intent i = new Intent(activity, CoolingDetailActivity.class);
        i.putExtra(AUTO_OPT_KEY, true);
        SplashSource.setSplashFromIntent(i, splashFrom);
        activity.startActivity(i);
    }

}
