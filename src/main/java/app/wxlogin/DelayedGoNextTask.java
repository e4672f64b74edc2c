/*
 * Runnable that logs a debug line and then calls onGoNextStart on the SplashActivity it was built
 * with.
 */
package app.wxlogin;

import com.to.base.common.AppLog;

class DelayedGoNextTask implements Runnable {
    final SplashActivity owner;

    DelayedGoNextTask(SplashActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLog.d("ToSdk", "ToSplashAdActivity", "schedule goNext");
        owner.onGoNextStart();
    }
}
