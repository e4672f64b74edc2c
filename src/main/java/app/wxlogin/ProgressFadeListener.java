/*
 * When the splash progress bar finishes, hides the progress view and fades the splash container in
 * from fully transparent to opaque over 250 ms.
 */
package app.wxlogin;

import android.view.View;

import com.to.adsdk.view.ToSplashProgressBar;

class ProgressFadeListener implements ToSplashProgressBar.OnFinishListener {
    final SplashActivity splashActivity;

    ProgressFadeListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFinish2() {
        splashActivity.progressView.setVisibility(View.GONE);
        splashActivity.splashContainer.setAlpha(0);
        splashActivity.splashContainer.animate().alpha(1).setDuration(250);
    }
}
