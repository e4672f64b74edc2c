/*
 * Base for cleaning screens: subclasses start the scan, supply the title and ad scenes, reset
 * their UI, and report results through setCleanResult and startCountAnimation. initViews starts
 * the scan and the clean animation, schedules finishRunnable after 2.2 s, requests an
 * interstitial, and posts a delay event for the finish ad scene. The finish animation plays once
 * both the timer has fired (animDone) and a size has been reported (hasCleanSize); whichever comes
 * second triggers it. When the finish animation ends, a loaded interstitial is shown and its close
 * leads to onCleanFinished; with no ad, onCleanFinished runs at once.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.ad.AdCloseListener;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.animation.AnimatorEndListener;
import com.lib.common.utils.FileUtils;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import sdk.ads.model.interstitial.InterstitialAd;

import action.sdk.channel.ActionManager;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Random;

public abstract class CommonCleanFragment extends BaseButterKnifeFragment {
    /**
     * Minimum time the clean animation runs before the finish animation can start.
     */
    private static final int CLEAN_DELAY_MS = 2200;

    @BindView(R.id.lottie_clean)
    LottieAnimationView mCleanAnimation;
    @BindView(R.id.lottie_finish)
    LottieAnimationView mFinishAnimation;

    @BindView(R.id.tv_rubbish)
    TextView mTvRubbish;
    @BindView(R.id.tv_all_clean)
    TextView mTvAllClean;
    @BindView(R.id.tv_all_clean_desc)
    TextView mTvAllCleanDesc;
    @BindView(R.id.tv_rubbish_detail)
    TextView mTvCleanDetail;

    /**
     * Set by finishRunnable; together with hasCleanSize it gates showFinishAnimation.
     */
    private boolean animDone = false;
    private boolean hasCleanSize = false;
    /**
     * Bound to the main looper so finishRunnable touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the ad that onLoaded last delivered; while it is null, onCleanConfirmed goes straight
     * to onCleanFinished.
     */
    private InterstitialAd cleanCallback;
    private long cleanSize;
    private ValueAnimator countAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean;
    }

    public abstract String getTitle();

    public abstract void startScan();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The clean animation loops up to 100 times and is hidden, not stopped, when the finish
        // animation takes over.
        mCleanAnimation.setRepeatCount(100);
        mFinishAnimation.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The confirm step and the hiding run only when the base class's isFragmentReady()
                // returns true.
                if (isFragmentReady()) {
                    onCleanConfirmed();
                    mFinishAnimation.setVisibility(View.INVISIBLE);
                }
            }
        });
        // startScan runs first inside startCleaning, before the flags are reset; a size reported
        // synchronously from startScan would have hasCleanSize set back to false.
        startCleaning();
        initAd();
        loadAd();

        // 设置该Layout可响应OnKey事件
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The key listener gets events only while this view has focus; if focus moves elsewhere,
        // the back key is no longer swallowed.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // 在这里屏蔽返回键的处理逻辑
                    return true;
                }
                // Other keys, and the ACTION_UP of the back key, are passed on.
                return false;
            }
        });
    }

    public abstract AdScene getFinishAdScene();

    private void loadAd() {
        AdScene scene = getFinishAdScene();
        // A null finish scene means no delay event is posted.
        if (scene != null) {
            // The width passed is the screen width minus 32 dp; on a 1080 px screen at density 3
            // that is 1080 - 96 = 984.
            EventBus.getDefault().post(new SceneDelay(scene, ScreenUtils.screenWidth - ScreenUtils.dpToPx(32f)));
        }
    }

    public abstract AdScene getAdScene();

    private void initAd() {
        // getAdScene must not return null; unlike getFinishAdScene, its result is used without a
        // check.
        AdScene scene = getAdScene();
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setDescription(scene.getAdSceneDesc())
                .setPlacementId(scene.getAdSceneId())
                .build();
        AdLoader.getInstance().showInterstitialAd(getActivity(), params, new AdCloseListener() {
            @Override
            public void onClose(AdDetail ad) {
                super.onClose(ad);
                // Closing the interstitial is the path to onCleanFinished whenever an ad was
                // shown.
                onCleanFinished();
            }

            @Override
            public void onStateChanged(AdError2 e, AdDetail ad) {
            }

            @Override
            public void onLoaded(InterstitialAd ad, AdDetail detail, boolean success) {
                cleanCallback = ad;
            }

            @Override
            public void onShow(AdDetail detail) {
                ActionManager.getInstance().purchase();
            }
        });
    }

    private void startCleaning() {
        startScan();
        animDone = false;
        hasCleanSize = false;
        // The finish step cannot begin earlier than this delay, even if the size arrives first.
        handler.postDelayed(finishRunnable, CLEAN_DELAY_MS);
        showCleanAnimation();
    }

    private void showCleanAnimation() {
        mCleanAnimation.setVisibility(View.VISIBLE);
        mFinishAnimation.setVisibility(View.INVISIBLE);
        // Resets progress so the animation plays from the start on every run.
        mCleanAnimation.setProgress(0f);
        mCleanAnimation.playAnimation();
    }

    private void onCleanFinished() {
        // resetUi runs only while attached to an activity; the Label event and the log are sent
        // either way.
        if (getActivity() != null) {
            resetUi();
        }
        EventBus.getDefault().post(new Label(getTitle()));
        AppLog.d("FuncGuideDialog","功能完成", getTitle());
    }

    private void onCleanConfirmed() {
        if (cleanCallback != null) {
            // The ad's onClose then calls onCleanFinished, so the finish step waits until the ad
            // is closed.
            cleanCallback.show(getActivity());
        } else {
            onCleanFinished();
        }
    }

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            animDone = true;
            showFinishAnimation();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countAnimator exists only if startCountAnimation ran before the timer fired; clearing
        // its listeners stops updates to the text after destruction.
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
        }
    }

    @Override
    public void onDestroyView() {
        if (mFinishAnimation != null) {
            mFinishAnimation.cancelAnimation();
        }
        // Removes a pending timer so showFinishAnimation cannot run against views that are being
        // torn down.
        handler.removeCallbacks(finishRunnable);
        super.onDestroyView();
    }

    /**
     * Writes the result text only; it does not change either gate flag.
     */
    protected void setCleanResult(String detail, long finalSize) {
        mTvRubbish.setText(FileUtils.formatFileSize(finalSize));
        mTvCleanDetail.setText(detail);
    }

    protected void startCountAnimation(long finalSize) {
        cleanSize = finalSize;
        hasCleanSize = true;
        showFinishAnimation();
        // The count-down runs only if the timer has not fired yet; otherwise the call above has
        // already started the finish.
        if (!animDone) {
            // With one value, ofInt animates from 0 to finalSize, so the text counts down; for
            // 10,485,760 bytes it shows 10.00MB at the start, 5.00MB halfway and 0.00MB at the
            // end.
            countAnimator = ValueAnimator.ofInt((int) finalSize);
            countAnimator.setDuration(2000);
            countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Dividing by 1024 twice turns bytes into MB, formatted to two decimals.
                    float cleanSize = (float) (finalSize - value) / 1024 /1024;
                    String size = decimalFormat.format(cleanSize) + "MB";
                    // Guarded because unbind can clear the view while the animator is still
                    // running.
                    if (mTvRubbish != null) {
                        mTvRubbish.setText(size);
                    }
                }
            });
            countAnimator.start();
            mTvCleanDetail.setVisibility(View.INVISIBLE);
        }
    }

    private void showFinishAnimation() {
        // Whichever of the timer and startCountAnimation comes second gets past this check.
        if (animDone && hasCleanSize) {
            mTvAllCleanDesc.setVisibility(View.INVISIBLE);
            mTvAllClean.setVisibility(View.INVISIBLE);
            mCleanAnimation.setVisibility(View.INVISIBLE);
            mFinishAnimation.setVisibility(View.VISIBLE);
            mTvRubbish.setVisibility(View.INVISIBLE);
            mTvCleanDetail.setVisibility(View.INVISIBLE);
            mFinishAnimation.setProgress(0f);
            mFinishAnimation.playAnimation();
            showCleanResult();
        }
    }

    private void showCleanResult() {
        // Both labels start at zero scale and grow to full size over 300 ms.
        mTvAllClean.setScaleX(0);
        mTvAllClean.setScaleY(0);
        mTvAllCleanDesc.setScaleX(0);
        mTvAllCleanDesc.setScaleY(0);
        ViewCompat.animate(mTvAllClean).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        ViewCompat.animate(mTvAllCleanDesc).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        String cleanSizeStr = FileUtils.formatFileSize(cleanSize);
        mTvAllClean.setText(Html.fromHtml(getString(R.string.clean_common_all_clean, cleanSizeStr)));

        // Running total kept across cleanings in the "cleaner_cache" preferences; it is 0 before
        // the first write.
        long sizeFromSp = SharedPrefs.getNamed("cleaner_cache").getLong("key_all_clean_size", 0);
        // nextInt(30) returns 0 to 29, so percent is 50 to 79.
        int percent = new Random().nextInt(30) + 50;
        cleanSizeStr = FileUtils.formatFileSize(cleanSize + sizeFromSp);
        mTvAllCleanDesc.setText(getString(R.string.clean_common_all_clean_desc, percent + "%", cleanSizeStr));
        // Each run of showCleanResult adds cleanSize to the stored total once, committed
        // synchronously.
        SharedPrefs.getNamed("cleaner_cache").putLongCommit("key_all_clean_size", (cleanSize + sizeFromSp));
        // Each label shows only when its figure is non-zero; with cleanSize 0 and a stored total
        // of 5 MB, only the description appears.
        if (cleanSize > 0) {
            mTvAllClean.setVisibility(View.VISIBLE);
        }
        if (cleanSize + sizeFromSp > 0) {
            mTvAllCleanDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onCleanFinished, and only while the fragment is attached to an activity.
     */
    public abstract void resetUi();

}
