/*
 * Runs the launcher splash on one main-thread handler. onCreate lays out a full-screen page. On
 * the first run it hands control to the consent dialog's listener; otherwise it calls
 * startSplashFlow directly. startSplashFlow starts the countdown and either loads the ad with a
 * timeout task or posts an immediate leave. Every path out goes through goNext, which only acts
 * once goNextDone is true and the screen is not paused; otherwise it records pendingGoNext for
 * onGoNextPending or resumeSplash to replay. finishSplash then starts the main screen exactly
 * once, and all posted tasks are dropped when leaving or on destroy.
 */
package ad.splash.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lib.common.utils.MachineUtils;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.default_.splash.SplashAdWrap;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.base.common.AppLog;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk2.R;

import ads.config.RemoteConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * The launcher splash: first-run consent, then the cold-start splash ad, then the main screen.
 * The splash ad callbacks follow the scheme of the splash wraps (see AbstractSplashActivity):
 * onAdClick comes when the ad is on screen, onAdClose when it was clicked, onAdShow when it ends.
 */
public abstract class LauncherSplashActivity extends BaseSplashActivity implements BannerAdListener {

    private static final String TAG = "ToSplashAdActivity";
    /**
     * Fallback length in milliseconds, used when the remote splash timeout is 0.
     */
    private static final int DEFAULT_TIMEOUT = 7000;

    /**
     * Opened in onCreate on the "sp_name_tosdk" file; isFirstEnterApp reads the first-run key from
     * it.
     */
    public SharedPreferences preferences;
    public ToSplashProgressBar progressBar;
    public View progressView;
    public ViewGroup splashContainer;
    /** A splash ad is tried on this launch. */
    public boolean useSplashAd;
    /** The splash ad arrived. */
    public boolean adLoaded;
    /** The loaded ad got its one extra second after the first timeout. */
    public boolean adRequested;
    /** Leaving is allowed (consent is settled); until then goNext waits. */
    public boolean goNextDone;

    /**
     * One main-looper handler carries every timed task, so removeCallbacksAndMessages(null) in
     * goNext and onDestroy cancels all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onAdClick, which in this scheme means the ad is on screen; checkToLoadSplashAd reads
     * it through isAdShown.
     */
    private boolean adShown;
    /**
     * Set by onAdClose (the ad was clicked) so that resumeSplash leaves as soon as the user comes
     * back.
     */
    private boolean adClicked;
    /**
     * True between onPause and onResume; while it is set, goNext only records a pending leave.
     */
    private boolean paused;
    /**
     * Records a goNext that had to wait; onGoNextPending and resumeSplash replay it.
     */
    private boolean pendingGoNext;
    /**
     * Keeps finishSplash to one startActivity even when several paths reach goNext.
     */
    private boolean splashFinished;

    /** Start image shown under the ad, also used by the in-app splash screens. */
    @DrawableRes
    public abstract int getBackgroundResId();

    /** Drawable of the countdown bar. */
    @DrawableRes
    public abstract int getProgressDrawableId();

    /** Ad position id of the cold-start splash ad. */
    protected abstract String getSplashPosId();

    /** The screen opened when the splash ends. */
    protected abstract Class<? extends Activity> getMainActivityClass();

    /** Receives the first-run consent result and continues the splash (see startSplashFlow). */
    protected abstract AppStatementHelper.StatementListener createStatementListener();

    /** The splash's timed steps and the ad fade, supplied by the subclass. */
    protected abstract Runnable createTimeoutTask();

    /**
     * Posted by scheduleCheckLoad.
     */
    protected abstract Runnable createCheckLoadTask();

    /**
     * Posted by scheduleGoNext; startSplashFlow posts it with no delay when no ad is tried.
     */
    protected abstract Runnable createGoNextTask();

    /**
     * Run directly, not posted, by checkToLoadSplashAd with getSplashPosId.
     */
    protected abstract Runnable createLoadAdTask(String posId);

    /**
     * Posted by onResume each time the screen comes to the front.
     */
    protected abstract Runnable createResumeTask();

    /**
     * Handed to progressBar.setFinished when the ad comes on screen.
     */
    protected abstract ToSplashProgressBar.OnFinishListener createProgressFadeListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView because window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.to_activity_base_inter_splash);
        progressView = findViewById(R.id.iv_start_page_img);
        progressBar = (ToSplashProgressBar) findViewById(R.id.progress_bar);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        preferences = getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        // Decided once here: with no network at start, the whole launch goes without an ad, even
        // if the network returns later.
        useSplashAd = canShowSplashAd();
        // 0 means no start image; the view is then left as the layout has it.
        if (getBackgroundResId() != 0) {
            progressView.setBackgroundResource(getBackgroundResId());
            progressView.setVisibility(View.VISIBLE);
        }
        // A skipping subclass returns before consent or the flow, so goNextDone stays false and
        // nothing in this class leaves the splash.
        if (shouldSkipSplash()) {
            return;
        }
        // First run: the consent dialog is shown, and everything the else branch does is left to
        // the statement listener.
        if (isFirstEnterApp()) {
            AppStatementHelper.checkAndShow(this, getSupportFragmentManager(), createStatementListener());
        } else {
            // Returning users have already answered, so the result is reported as granted.
            onPermissionDecided(true);
            startSplashFlow();
            // Only this path stores the start image and bar drawable for the in-app splash
            // screens.
            SplashResourceHolder.backgroundResId = getBackgroundResId();
            SplashResourceHolder.progressDrawableId = getProgressDrawableId();
            // Set after startSplashFlow; a goNext posted with delay 0 runs on a later loop turn
            // and finds it true.
            goNextDone = true;
            // Replays a goNext that arrived before goNextDone was set; with nothing pending it
            // does nothing.
            onGoNextPending();
        }
    }

    /** Consent (and with it the permissions asked at start) has been answered. */
    public void onPermissionDecided(boolean hasGranted) {
        AppLog.d("ToSdk", TAG, "onPermissionDecided", hasGranted);
    }

    protected boolean isFirstEnterApp() {
        // Defaults to true, so a missing key counts as a first run; this class never writes the
        // key.
        return preferences.getBoolean("sp_key_is_first_enter_app", true);
    }

    /** A splash ad can be tried only with a network. */
    protected boolean canShowSplashAd() {
        return MachineUtils.isNetworkConnected(this);
    }

    /** A subclass that opens something else first (onSplashStart) skips the normal splash. */
    protected boolean shouldSkipSplash() {
        return false;
    }

    protected void onSplashStart() {
    }

    private int getTimeout() {
        // A remote value of 0 means unset: 0 gives 7000 ms, while 5000 gives 5000 ms.
        int timeout = RemoteConfig.getSplashTimeoutMillis();
        return timeout != 0 ? timeout : DEFAULT_TIMEOUT;
    }

    /** Starts the countdown and either the splash ad with its timeout or the way out. */
    public void startSplashFlow() {
        AppLog.d("ToSdk", TAG, "startSplashFlow", "useSplashAd", useSplashAd);
        // The countdown runs only when a drawable is set; the ad timeout below is posted either
        // way.
        if (getProgressDrawableId() != 0) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressDrawableId()));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startCountdown(getTimeout());
        }
        if (useSplashAd) {
            // The load starts first, then the subclass's timeout task is posted with the same
            // length as the countdown.
            checkToLoadSplashAd();
            handler.postDelayed(createTimeoutTask(), getTimeout());
        } else {
            // No ad: leave on the next loop turn, still gated by goNext.
            scheduleGoNext(0);
        }
    }

    /** Loads the splash ad the first time; later, leaves when the loaded ad never came on screen. */
    public void checkToLoadSplashAd() {
        // The first call loads. A later call finds adLoaded true and leaves only if the ad never
        // came on screen; otherwise it waits for the ad's end.
        if (!adLoaded) {
            // run() is called directly, so the load starts right away on the calling thread rather
            // than through the handler.
            createLoadAdTask(getSplashPosId()).run();
        } else if (!isAdShown()) {
            goNext();
        }
    }

    public void scheduleCheckLoad(long delayMillis) {
        // Each call makes a new task, so only removeCallbacksAndMessages(null) in goNext or
        // onDestroy cancels it.
        handler.postDelayed(createCheckLoadTask(), delayMillis);
    }

    public void scheduleGoNext(long delayMillis) {
        handler.postDelayed(createGoNextTask(), delayMillis);
    }

    /** The splash ad did not arrive before the timeout. */
    public void onSplashAdLoadTimeout() {
        AppLog.d("ToSdk", TAG, "onSplashAdLoadTimeout");
    }

    /** The splash is left because its time is up. */
    public void onSplashTimeout() {
        AppLog.d("ToSdk", TAG, "onSplashTimeout");
    }

    public void onGoNextStart() {
        // Entry point for the subclass's go-next task; it passes through the same gate as every
        // other leave.
        goNext();
    }

    /** Leaves the splash, or remembers to once consent is settled and the screen is in front. */
    public void goNext() {
        // Waits until consent is settled and the screen is in front; the wanted leave is kept in
        // pendingGoNext.
        if (!goNextDone || paused) {
            pendingGoNext = true;
            return;
        }
        pendingGoNext = false;
        // Drops the timeout, checks and resume task before leaving, so no timed step fires after
        // the main screen is started.
        handler.removeCallbacksAndMessages(null);
        finishSplash();
    }

    /** Runs a goNext that had to wait. */
    public void onGoNextPending() {
        if (pendingGoNext) {
            goNext();
        }
    }

    /** Back in front (e.g. after the ad's landing page): leave if that was due. */
    public void resumeSplash() {
        // A click set adClicked while the landing page covered the splash. Coming back clears it
        // and leaves at once, without waiting for the ad's end.
        if (adClicked) {
            adClicked = false;
            goNext();
        } else {
            // Otherwise only a waiting leave is replayed, such as one that arrived while paused.
            onGoNextPending();
        }
    }

    /** Opens the main screen and closes the splash, once. */
    protected void finishSplash() {
        // goNext can come from the ad's end, errors, timeouts and resume; this flag lets only the
        // first one through.
        if (splashFinished) {
            return;
        }
        splashFinished = true;
        startActivity(new Intent(this, getMainActivityClass()));
        finish();
    }

    @Override
    public boolean isAdShown() {
        return adShown;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the resume task is posted, so a goNext it triggers is not deferred again.
        paused = false;
        // Posted, so it runs on a later loop turn after onResume returns.
        handler.post(createResumeTask());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, goNext only marks itself pending until resumeSplash or onGoNextPending
        // picks it up.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // Drops every posted task so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // the splash cannot be dismissed by the user
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdLoad(AdDetail adDetail) {
        // Only marks the load; showing waits for onAdRender.
        adLoaded = true;
    }

    @Override
    public void onAdRender(SplashAdWrap ad, AdDetail adDetail) {
        // Set here too, so a later checkToLoadSplashAd does not load again even without a separate
        // load callback.
        adLoaded = true;
        // The wrap puts the ad into splashContainer, over the start image.
        ad.show(this, splashContainer);
    }

    @Override
    public void onAdClick(AdDetail adDetail) {
        // the ad is on screen: the start image gives way to it
        adShown = true;
        // The countdown bar ends through the subclass's fade listener once the ad takes over.
        progressBar.setFinished(createProgressFadeListener());
    }

    @Override
    public void onAdClose(AdDetail adDetail) {
        // clicked: leave once the user is back from the landing page
        adClicked = true;
    }

    @Override
    public void onAdShow(AdDetail adDetail) {
        // The ad's end is a normal leave, still gated by goNextDone and paused.
        goNext();
    }

    @Override
    public void onAdError(AdError2 error, AdDetail adDetail) {
        AppLog.d("ToSdk", TAG, "onAdError", error);
        // Posted to the main-looper handler, so goNext runs on the main thread whatever thread
        // reports the error.
        handler.post(new Runnable() {
            @Override
            public void run() {
                goNext();
            }
        });
    }
}
