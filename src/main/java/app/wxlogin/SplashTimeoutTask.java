/*
 * Decides at splash timeout whether to leave: without splash ads, or when the ad never loaded, it
 * moves on; a loaded and shown ad keeps the screen; a loaded but unshown ad gets one extra check
 * before a later timeout moves on.
 */
package app.wxlogin;

import com.to.base.common.AppLog;

class SplashTimeoutTask implements Runnable {
    final SplashActivity splashActivity;

    SplashTimeoutTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        boolean goNext = true;
        if (splashActivity.useSplashAd) {
            if (splashActivity.adLoaded) {
                if (!splashActivity.isAdShown()) {
                    if (splashActivity.adRequested) {
                        goNext = true;
                    } else {
                        // give the loaded ad one more second before moving on
                        goNext = false;
                        // Marking the ad as requested makes the next timeout with the ad still
                        // unshown take the goNext branch.
                        splashActivity.adRequested = true;
                        splashActivity.scheduleCheckLoad(1000);
                    }
                } else {
                    goNext = false;
                }
            } else {
                splashActivity.onSplashAdLoadTimeout();
                goNext = true;
            }
        }
        if (goNext) {
            AppLog.d("ToSdk", "ToSplashAdActivity", "MSG_TIME_OUT", "goNext", "isUseSplashAd",
                    splashActivity.useSplashAd);
            splashActivity.onSplashTimeout();
            splashActivity.goNext();
        }
    }
}
