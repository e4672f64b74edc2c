/*
 * A ProgressBar that fills over a given duration: startCountdown shows it and runs a
 * CountDownTimer that maps elapsed time onto the max captured at construction, setFinished jumps
 * to full and hides it after 100 ms before notifying a listener, and reset clears and hides it.
 * The timer is cancelled on detach.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ToSplashProgressBar extends ProgressBar {
    private static final String TAG = "ToSplashProgressBar";

    private CountDownTimer timer;
    private int duration;
    /**
     * Captured once from getMax in the constructor; later setMax calls do not change it.
     */
    private int maxProgress;

    public ToSplashProgressBar(Context context) {
        this(context,null);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        captureMax();
    }

    private void captureMax() {
        maxProgress = getMax();
    }

    /**
     * 倒计时
     * @param duration 时长
     */
    public void startCountdown(final int duration) {

        // A zero duration leaves the bar untouched.
        if (duration == 0) {
            return;
        }
        this.duration = duration;

        setVisibility(VISIBLE);
        timer = new CountDownTimer(this.duration,50) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Float division keeps the fraction; e.g. duration 3000, 1200 ms left, max 100
                // gives (1800/3000)*100 = 60.
                int progress = (int) (((float)(ToSplashProgressBar.this.duration - millisUntilFinished)/ToSplashProgressBar.this.duration) * maxProgress);
                setProgress(progress);
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    public void reset() {
        duration = 0;
        cancelTimer();
        setProgress(0);
        setVisibility(GONE);
    }

    public void setFinished(final OnFinishListener listener) {
        cancelTimer();
        setProgress(maxProgress);
        // Hides and notifies 100 ms later, so the full bar is briefly visible.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener!=null ){
                    listener.onFinish2();
                }
            }
        }, 100);
    }

    public interface OnFinishListener {
        void onFinish2();
    }
}
