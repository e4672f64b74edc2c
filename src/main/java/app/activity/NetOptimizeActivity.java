package app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdCloseListener;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.network.NetSpeedDetector;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.ui.guide.SGM;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.ToastUtil;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;

import action.sdk.channel.ActionManager;

import sdk.ads.model.interstitial.InterstitialAd;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Network "optimization" screen. It animates a measured speed and a made-up improvement percent,
 * then shows a result fragment, possibly after an interstitial ad.
 */
public class NetOptimizeActivity extends BaseActivity {
    private static final AdScene adScene = AdScene.NATIVE_EXTERNAL;
    private static final String className = NetOptimizeActivity.class.getSimpleName();
    /**
     * Process-wide flag. Only the first launch in a process runs the full optimizing sequence;
     * later launches go straight to the finish animation.
     */
    private static boolean shownOnce = false;
    /**
     * Holds the interstitial once it has loaded. While it is null, tryShowResult shows the result
     * directly instead of the ad.
     */
    private InterstitialAd resultCallback;
    private boolean resultShown;
    private int totalSpeed;

    CommonHeaderView toolbar;
    ViewGroup optimizingLayout;
    LottieAnimationView optimizeAnimation;
    ImageView statusIconOne, statusIconTwo, statusIconThree;
    TextView speedTipOne, speedTipTwo, speedTipThree;
    TextView speedText, expectedPercentText;

    ViewGroup finishLayout;
    LottieAnimationView finishAnimation;
    TextView bestStatusText;
    //source type
    private int sourceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_optimize;
    }

    @Override
    protected View getStatusView() {
        return toolbar;
    }

    /**
     * Once a result has been shown, leaving this screen also opens NFActivity with the same source
     * type.
     */
    @Override
    public void finish() {
        if (resultShown) {
            NFActivity.startWithScene(this, sourceType);
        }
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupPage();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NetOptimizeActivity.class);
        activity.startActivity(intent);
    }

    public static void startFromContext(Context context) {
        Intent intent = new Intent(context, NetOptimizeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Swaps both progress layouts for the result fragment. The optimized text reads the final
     * values that the speed and percent animators left in their views.
     */
    public void showResult(boolean optimized) {
        resultShown = true;
        String t1;
        CharSequence t2;
        if (optimized) {
            t1 = getString(R.string.net_opt_result_title);
            t2 = Html.fromHtml(getString(R.string.net_opt_result_subtitle, speedText.getText().toString(), expectedPercentText.getText().toString()));
        } else {
            t1 = getString(R.string.net_opt_result_title_2);
            t2 = getString(R.string.net_opt_result_subtitle_2);
        }

        optimizingLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.INVISIBLE);
        CommonCleanResultFragment fragment =
                CommonCleanResultFragment.newInstance(t1, t2,
                        SplashSource.isValidSplashSource(sourceType) ? AdScene.NATIVE_OUTSIDE : AdScene.NATIVE_INTERNAL, 4);

        this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).
                replace(R.id.fl_result, fragment).
                commitAllowingStateLoss();
        EventBuilder.create("show_network_improve_result").send();
        EventBus.getDefault().post(new Label("key_entry_main_other"));
        AppLog.d("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }

    private void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        optimizingLayout = findViewById(R.id.lay_net_optimizing);
        optimizeAnimation = findViewById(R.id.lottie_net_opt);
        speedTipOne = findViewById(R.id.tv_tips_1);
        speedTipTwo = findViewById(R.id.tv_tips_2);
        speedTipThree = findViewById(R.id.tv_tips_3);
        statusIconOne = findViewById(R.id.iv_status_1);
        statusIconTwo = findViewById(R.id.iv_status_2);
        statusIconThree = findViewById(R.id.iv_status_3);
        speedText = findViewById(R.id.tv_cur_speed_v);
        expectedPercentText = findViewById(R.id.tv_opt_expect_v);

        finishLayout = findViewById(R.id.lay_finish);
        finishAnimation = findViewById(R.id.lottie_finish);
        bestStatusText = findViewById(R.id.tv_best_status);
    }

    private void setupPage() {
        // Read before loading ads, because loadAds picks its placement from sourceType.
        sourceType = SplashSource.getSplashFromIntent(getIntent());
        toolbar.setOnIconClickListener(new CommonHeaderView.IconClickListener(){
            @Override
            public void onLeftClick(View view) {
                super.onLeftClick(view);
                NetOptimizeActivity.this.finish();
            }
        });

        loadAds();
        loadBannerAd();

        // The flag is set before startOptimizing, so any later instance in this process skips
        // straight to the finish animation.
        if (shownOnce) {
            showFinishAnimation();
        } else {
            shownOnce = true;
            startOptimizing();
        }

        SGM.onShowPage(sourceType);
    }

    private void loadBannerAd() {
        SceneDelay s = new SceneDelay(adScene, ScreenUtils.screenWidth - ScreenUtils.dpToPx(32.0F));
        EventBus.getDefault().post(s);
    }

    private void loadAds() {
        AdDisplayParams adDisplayParams;
        if (SplashSource.isValidSplashSource(sourceType)) {
            adDisplayParams =
                    new AdDisplayParams.Builder()
                            .setDescription(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneDesc())
                            .setPlacementId(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneId())
                            .build();
        } else {
            adDisplayParams =
                    new AdDisplayParams.Builder()
                            .setDescription(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                            .setPlacementId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                            .build();
        }
        // Requests the interstitial up front. The ad is only shown later, from tryShowResult, once
        // the third spinner has ended.
        AdLoader.getInstance().showInterstitialAd(this, adDisplayParams, new AdCloseListener(){
            @Override
            public void onAdLoaded(InterstitialAd ad, AdDetail detail, boolean isPreLoaded) {
                resultCallback = ad;
            }

            @Override
            public void onAdClosed(AdDetail adDetail) {
                super.onAdClosed(adDetail);
                showResult(totalSpeed > 0);
            }

            @Override
            public void onAdFailed(AdError2 errorCode, AdDetail detail) {
            }

            @Override
            public void onAdShown(AdDetail detail) {
                // Both calls happen each time an interstitial is displayed.
                ActionManager.getInstance().purchase();
                SGM.onShowAd(sourceType);
            }
        });
    }

    private void startOptimizing() {
        optimizingLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.INVISIBLE);
        optimizeAnimation.playAnimation();
        // Spins run (repeatCount + 1) × 800 ms: 2400, 4000 and 5600 ms. The tips finish one after
        // another, and the last one ends after the 4000 ms counters.
        statusIconOne.startAnimation(createSpinAnimation(2, speedTipOne, statusIconOne, false));
        statusIconTwo.startAnimation(createSpinAnimation(4, speedTipTwo, statusIconTwo, false));
        // Only the last spinner passes true, so the result or ad step runs once, after every tip
        // is done.
        statusIconThree.startAnimation(createSpinAnimation(6, speedTipThree, statusIconThree, true));
        int speedInKb = (int) NetSpeedDetector.getInstance().getSpeed();
        totalSpeed = speedInKb;

        ValueAnimator speedAnimator = ValueAnimator.ofInt(0, speedInKb).setDuration(4000);
        speedAnimator.addUpdateListener(animation -> {
            int speed = (int) animation.getAnimatedValue();
            // Above 8192 the value is divided by 1024 and 8 for the larger-unit string; otherwise
            // it is divided by 8. For example, 16384 gives 2.0 and 800 gives 100.0, both truncated
            // to one decimal.
            if (speed > 1024 * 8) {
                float aFloat = BigDecimal.valueOf(speed / 1024F / 8).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
                speedText.setText(getString(R.string.net_speed_2, String.valueOf(aFloat)));
            } else {
                float aFloat = BigDecimal.valueOf(speed / 8F).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
                speedText.setText(getString(R.string.net_speed_1, String.valueOf(aFloat)));
            }
        });


        // Random value from 20 to 49 inclusive. It is not derived from any measurement.
        int derivedPercent = new Random().nextInt(30) + 20;
        ValueAnimator percentAnimator = ValueAnimator.ofInt(0, derivedPercent).setDuration(4000);
        percentAnimator.addUpdateListener(animation -> {
            int percent = (int) animation.getAnimatedValue();
            expectedPercentText.setText(percent + "%");
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(speedAnimator, percentAnimator);
        // The interpolator is set on the set, so it applies to both counters and they rise
        // together.
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
        AppLog.d(className, speedInKb, derivedPercent);
    }

    private void showFinishAnimation() {
        optimizingLayout.setVisibility(View.INVISIBLE);
        finishLayout.setVisibility(View.VISIBLE);

        // Order: finish Lottie, then a 250 ms fade-in of the status text, then the result. The
        // listener is added before playAnimation so the end event is not missed.
        finishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator animator = ObjectAnimator.ofFloat(bestStatusText, View.ALPHA, 0F, 1F).setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tryShowResult(false);
                    }
                });
                animator.start();
            }
        });
        finishAnimation.playAnimation();
    }

    private Animation createSpinAnimation(int repeatCount, TextView textView, ImageView imageView, boolean showAdInEnd) {
        RotateAnimation animation = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(800);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(repeatCount);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setAlpha(1);
                imageView.setImageResource(R.drawable.ic_speedup_done);
                imageView.setAlpha(1F);
                if (showAdInEnd) {
                    // A zero or negative measured speed ends the screen with a toast instead of
                    // showing a result.
                    if (totalSpeed <= 0) {
                        ToastUtil.show("检查网络失败");
                        finish();
                    } else {
                        tryShowResult(true);
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * If an interstitial has loaded it is shown, and the result follows from onAdClosed. Otherwise
     * the result is shown at once with the given flag.
     */
    public void tryShowResult(boolean ad) {
        if (resultCallback != null) {
            resultCallback.show(NetOptimizeActivity.this);
        } else {
            showResult(ad);
        }
    }

    public static void startWithSource(Activity activity, int sourceType) {
        Intent intent = new Intent(activity, NetOptimizeActivity.class);
        SplashSource.setSplashFromIntent(intent, sourceType);
        activity.startActivity(intent);
    }
}
