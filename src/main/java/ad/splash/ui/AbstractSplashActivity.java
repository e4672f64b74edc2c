/*
 * Shows a full-screen splash ad and then closes itself, while subclasses supply the slot and scene
 * ids and decide whether the start image and countdown appear. onCreate lays out the views and
 * arms a timeout message. The first onResume builds a main request and an optional backup request
 * and hands both to a DoubleSplashLoader, whose callbacks render the ad or post a go-next message.
 * Every exit path runs through goNext, which waits while paused, lets the loader show a second
 * splash, and otherwise clears pending messages and finishes. onPause and onResume cancel and
 * reset the loader and replay a deferred goNext.
 */
package ad.splash.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.default_.splash.SplashAdWrap;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.WeakHandler;
import com.to.tosdk.BaseSdkListener;
import com.to.tosdk2.R;
import ads.config.RemoteConfig;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public abstract class AbstractSplashActivity extends BaseSplashActivity
    implements WeakHandler.MessageListener,
    BannerAdListener, BaseSdkListener {

  private static final String  TAG               = "InternalSplashAdActivity";
  private static final int     MSG_GO_NEXT       = 1;
  private static final int     MSG_TIME_OUT      = 3;
  private static final int     DEFAULT_TIMEOUT   = 7000;
  /**
   * Delivers MSG_GO_NEXT and MSG_TIME_OUT back to onMessage on this activity.
   */
  private final        WeakHandler handler       = new WeakHandler(this);
  public               boolean adFinished        = false;
  /**
   * Set when goNext arrives while paused, so that onResume calls goNext again.
   */
  private              boolean mPendingGoNext    = false;
  private              boolean mIsOnStopped      = false;
  public               boolean adShown           = false;
  private              int     cachedTimeout;
  private              boolean adRequested;
  private              ToSplashProgressBar progressBar;
  private              ToSplashContainerLayout containerLayout;
  private DoubleSplashLoader   splashController;
  private ImageView            splashImage;

  /**
   * Resolves the timeout once and caches it: a remote value of 0 gives 7000 ms, and a remote value
   * of 5000 gives 5000 ms. Because the fallback is non-zero, later calls return the cached value.
   */
  private int getTimeout() {
    if (cachedTimeout == 0) {
      cachedTimeout =
          RemoteConfig.getSplashTimeoutMillis() != 0 ? RemoteConfig.getSplashTimeoutMillis()
              : DEFAULT_TIMEOUT;
    }
    return cachedTimeout;
  }

  private void initViews() {
    splashImage = (ImageView) findViewById(R.id.iv_start_page_img);
    progressBar = (ToSplashProgressBar) findViewById(R.id.progress_bar);
    containerLayout = (ToSplashContainerLayout) findViewById(R.id.splash_container);

    // The start image appears only when a background resource is registered and the subclass
    // allows it.
    if (SplashResourceHolder.backgroundResId != 0
        && shouldShowStartImage()) {
      splashImage.setBackgroundResource(SplashResourceHolder.backgroundResId);
      splashImage.setVisibility(View.VISIBLE);
    }

    if (SplashResourceHolder.progressDrawableId != 0
        && shouldShowStartImage()) {
      progressBar.setProgressDrawable(
          ContextCompat.getDrawable(this, SplashResourceHolder.progressDrawableId));
      // The countdown uses the same value as the timeout message sent in onCreate, so both run for
      // the same length.
      progressBar.startCountdown(getTimeout());
    }
  }

  protected abstract boolean shouldShowStartImage();

  private void loadSplashAd() {
    AppLog.d(TAG, "loadSplashAd");

    AdRequest mainRequest = new AdRequest.Builder("10")
        .setAdId(getSlotId())
        .setWeight(ScreenUtils.screenWidth)
        .setPriority(ScreenUtils.screenHeight)
        .setPlacementId(getSceneId())
        .build();

    // The backup request is only built when a backup slot is configured
    AdRequest backupRequest = null;
    if (!TextUtils.isEmpty(getBackupSlotId())) {
      backupRequest = new AdRequest.Builder("10")
          .setAdId(getBackupSlotId())
          .setWeight(ScreenUtils.screenWidth)
          .setPriority(ScreenUtils.screenHeight * 7 / 8)
          .setPlacementId(getBackupSceneId())
          .build();
    }
    splashController = new DoubleSplashLoader();
    // This activity is passed both as the host and as the listener, so the loader's callbacks
    // arrive in the methods below.
    splashController.loadSplash(this, mainRequest, backupRequest, containerLayout, this);
  }

  protected abstract String getBackupSlotId();

  protected abstract String getSlotId();

  protected abstract String getSceneId();

  protected abstract String getBackupSceneId();

  @Override
  public void onAdClick(AdDetail adDetail) {
    // Marking the ad as shown makes a later MSG_TIME_OUT skip goNext. The listener hides the start
    // image when the progress bar reports it has finished.
    adShown = true;
    progressBar.setFinished(new ToSplashProgressBar.OnFinishListener() {
      @Override
      public void onFinish2() {
        splashImage.setVisibility(View.INVISIBLE);
      }
    });
  }

  @Override
  public void onAdShow(AdDetail adDetail) {
    // Showing the ad goes straight to goNext, which gives the loader a chance to show a second
    // splash before the activity finishes.
    goNext();
  }

  @Override
  public void onAdClose(AdDetail adDetail) {
    // Makes the next onResume call goNext.
    adFinished = true;
  }

  @Override
  protected boolean isAdShown() {
    return adShown;
  }

  protected void goNext() {
    AppLog.d(TAG, "goNext", "mIsOnStopped", mIsOnStopped);

    // Defer until the activity is resumed again
    if (mIsOnStopped) {
      mPendingGoNext = true;
      return;
    }

    if (splashController != null) {
      // A true result means the loader is showing a second splash, so the activity stays open.
      boolean showResult = splashController.checkShowSecondSplash(this, containerLayout);
      AppLog.d(TAG, "goNext", "showResult", showResult);

      if (showResult) {
        return;
      }
    }

    // Drops pending timeout and go-next messages so they cannot call goNext again after finish.
    handler.removeCallbacksAndMessages(null);
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppLog.d(TAG, "onCreate");
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.to_activity_base_inter_splash);

    initViews();

    Message timeoutMsg = new Message();
    timeoutMsg.what = MSG_TIME_OUT;
    // After getTimeout milliseconds this reaches onMessage as MSG_TIME_OUT.
    handler.sendMessageDelayed(timeoutMsg, getTimeout());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_HOME:
        // Returning true consumes the back and home keys, so the superclass never handles them.
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // goNext checks this flag and defers its work until onResume.
    mIsOnStopped = true;
    AppLog.d(TAG, "onPause");
    if (splashController != null) {
      splashController.cancel();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mIsOnStopped = false;

    AppLog.d(TAG, "onResume");

    if (splashController != null) {
      splashController.reset();
    }

    // The ad is requested only on the first resume. Later resumes only reset the existing loader.
    if (!adRequested) {
      adRequested = true;
      loadSplashAd();
    }

    // Replays a goNext that was deferred while paused, or one due after the ad closed.
    if (mPendingGoNext || adFinished) {
      goNext();
    }
  }

  @Override
  public void onMessage(Message msg) {
    switch (msg.what) {
      case MSG_GO_NEXT:
        AppLog.d(TAG, "MSG_GO_NEXT", "goNext");
        goNext();
        break;
      case MSG_TIME_OUT:
        // The timeout has no effect once the ad has been clicked.
        if (!adShown) {
          AppLog.d(TAG, "MSG_TIME_OUT", "goNext");
          goNext();
        }
        break;
    }
  }

  @Override
  public void onAdLoad(AdDetail adDetail) {
  }

  @Override
  public void onAdRender(SplashAdWrap ad, AdDetail adDetail) {
    // Displays the rendered ad inside the splash container.
    ad.show(this, containerLayout);
  }

  @Override
  public void onAdError(AdError2 adError, AdDetail adDetail) {
    Message showBannerMsg = new Message();
    // The error path posts a message, so goNext runs from onMessage rather than inside the loader
    // callback.
    showBannerMsg.what = MSG_GO_NEXT;
    handler.sendMessage(showBannerMsg);
  }
}
