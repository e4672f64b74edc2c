/*
 * Statement listener that, once the user agrees, resets the progress bar, passes the decision to
 * the activity, clears the first-enter flag and starts the splash flow; of the other callbacks,
 * only onShow does anything, resetting the progress bar.
 */
package app.wxlogin;

import ad.splash.ui.SplashResourceHolder;
import com.to.tosdk.statement.AppStatementHelper;

class SplashAdCallback implements AppStatementHelper.StatementListener {
    final SplashActivity splashActivity;

    SplashAdCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onShow() {
        if (splashActivity.progressBar != null) {
            splashActivity.progressBar.reset();
        }
    }

    @Override
    public void onAgree(boolean agree) {
        if (splashActivity.progressBar != null) {
            splashActivity.progressBar.reset();
        }
        splashActivity.onPermissionDecided(agree);
        // The first-enter flag is written only after onPermissionDecided has run.
        splashActivity.preferences.edit().putBoolean("sp_key_is_first_enter_app", false).apply();
        if (splashActivity.useSplashAd) {
            // With splash ads on, go-next is scheduled with zero delay before the splash flow
            // starts.
            splashActivity.scheduleGoNext(0);
        }
        splashActivity.startSplashFlow();
        // Static holder fields, so the ids outlive this activity instance.
        SplashResourceHolder.backgroundResId = splashActivity.getBackgroundResId();
        SplashResourceHolder.progressDrawableId = splashActivity.getProgressDrawableId();
        splashActivity.goNextDone = true;
        splashActivity.onGoNextPending();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDisagree() {

    }

    @Override
    public void onDismiss() {

    }
}
