/*
 * Runnable that logs a debug line and then asks its SplashActivity to run checkToLoadSplashAd, so
 * the check can be posted as a delayed task.
 */
package app.wxlogin;

import com.to.base.common.AppLog;

class CheckLoadSplashTask implements Runnable {
    final SplashActivity splashActivity;

    CheckLoadSplashTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        AppLog.d("ToSdk", "ToSplashAdActivity", "schedule checkToLoadSplashAd");
        splashActivity.checkToLoadSplashAd();
    }
}
