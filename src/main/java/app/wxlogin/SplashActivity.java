/*
 * Splash screen that, instead of finishing directly, first tries to start a live wallpaper flow
 * from a network image and moves on only when that flow ends or cannot start. It supplies the base
 * splash class with the tasks and listeners from this package. When opened from an external reward
 * it skips the splash, shows the reward result screen, and finishes once that screen returns.
 */
package app.wxlogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ad.splash.ui.LauncherSplashActivity;
import app.cloud.upload.AdManager;
import app.cloud.upload.WallPaperHelper;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.base.common.AppLog;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.external.ExternalAdManager;
import popup.external.RewardResultActivity;

public abstract class SplashActivity extends LauncherSplashActivity {
    public static final int REQUEST_CODE = 31417;

    private static final String LOG_TAG = "ToSplashAdActivity";

    /**
     * Read from an intent extra in onCreate; true makes shouldSkipSplash skip and opens the reward
     * result screen.
     */
    private boolean fromExternalReward;
    /**
     * Set on the first finish attempt and never cleared, so later finish requests, unless the
     * wallpaper is showing, go straight to super.finishSplash.
     */
    private boolean isWallPaperStarting = false;
    /**
     * While true, finish requests are ignored; cleared by the wallpaper end callback and by
     * onStart.
     */
    private boolean isWallPaperShowing = false;
    /**
     * Set by the wallpaper start callback; onGoNextStart then reports the wallpaper as set.
     */
    private boolean wallPaperStarted = false;
    private int rewardValue;

    @Override
    public void onPermissionDecided(boolean hasGranted) {
        super.onPermissionDecided(hasGranted);
        recordSplashShown();
    }

    /**
     * Runs after each permission decision, but only for returning users while the splash scene is
     * active: requests a pinned widget and records in preferences that the splash was shown.
     */
    private void recordSplashShown() {
        if (!isFirstEnterApp() && AdManager.getInstance().isSplashSceneActive()) {
            AdManager.getInstance().requestPinWidget(this, "1");
            SharedPreferences prefs = getSharedPreferences("sp_name_withdraw", MODE_PRIVATE);
            prefs.edit().putBoolean("sp_key_widget_has_splash_showed", true).apply();
        }
    }

    private void showWallPaperOrGoNext() {
        if (!canShowSplashAd()) {
            super.finishSplash();
            return;
        }
        if (isWallPaperShowing) {
            return;
        }
        if (isWallPaperStarting) {
            super.finishSplash();
        } else {
            isWallPaperStarting = true;
            // False means the flow did not start, so the splash finishes at once; true blocks
            // finishing until the end callback runs.
            boolean result = ExternalAdManager.getInstance().initLiveWallPaperServiceByNetImg(this,
                    new com.fanjun.keeplive.do__2() {
                        @Override
                        public void do__4() {
                            AppLog.d("ToSdk", LOG_TAG, "onWallPaperStart");
                            ServerApi.reportDotAction("",
                                    new RequestParams.RequestParamsBuilder().setEventId("9000000076")
                                            .build(),
                                    null);
                            wallPaperStarted = true;
                        }

                        @Override
                        public void else__5() {
                            isWallPaperShowing = false;
                            AppLog.d("ToSdk", LOG_TAG, "onWallPaperEnd");
                            // The enclosing class's super is named because a plain finishSplash
                            // call would re-enter showWallPaperOrGoNext.
                            SplashActivity.super.finishSplash();
                        }
                    });
            AppLog.d("ToSdk", LOG_TAG, "checkGoNext", "result:" + result);
            if (result) {
                isWallPaperShowing = true;
            } else {
                super.finishSplash();
            }
        }
    }

    /**
     * Each factory hands the base class a helper from this package that holds this activity and
     * calls back into it.
     */
    @Override
    protected AppStatementHelper.StatementListener createStatementListener() {
        return new SplashAdCallback(this);
    }

    @Override
    protected Runnable createTimeoutTask() {
        return new SplashTimeoutTask(this);
    }

    @Override
    protected Runnable createCheckLoadTask() {
        return new CheckLoadSplashTask(this);
    }

    @Override
    protected Runnable createGoNextTask() {
        return new DelayedGoNextTask(this);
    }

    @Override
    protected Runnable createLoadAdTask(String posId) {
        return new LoadSplashAdTask(this, posId);
    }

    @Override
    protected Runnable createResumeTask() {
        return new ResumeSplashTask(this);
    }

    @Override
    protected ToSplashProgressBar.OnFinishListener createProgressFadeListener() {
        return new ProgressFadeListener(this);
    }

    @Override
    public void onGoNextStart() {
        super.onGoNextStart();
        if (wallPaperStarted) {
            WallPaperHelper.reportWallpaperSet();
        }
    }

    @Override
    protected boolean shouldSkipSplash() {
        return fromExternalReward;
    }

    @Override
    protected void onSplashStart() {
        RewardResultActivity.start(this, rewardValue, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.d("ToSdk", LOG_TAG, "onActivityResult", requestCode);
        if (requestCode == REQUEST_CODE) {
            super.finishSplash();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields already hold their values during
        // it.
        fromExternalReward = getIntent().getBooleanExtra("extra_is_from_external_reward", false);
        rewardValue = getIntent().getIntExtra("extra_reward_value", 0);
        super.onCreate(savedInstanceState);
        if (fromExternalReward) {
            onSplashStart();
        }
    }

    @Override
    protected void onStart() {
        // Returning to the activity clears the showing flag, so a later finishSplash is no longer
        // ignored.
        isWallPaperShowing = false;
        super.onStart();
    }

    /**
     * Every finish request from the base class passes through the wallpaper check first.
     */
    @Override
    protected void finishSplash() {
        showWallPaperOrGoNext();
    }
}
