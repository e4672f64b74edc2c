/*
 * Runnable that only forwards to SplashActivity.resumeSplash, so the resume step can be posted as
 * a task.
 */
package app.wxlogin;

class ResumeSplashTask implements Runnable {
    final SplashActivity splashActivity;

    ResumeSplashTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.resumeSplash();
    }
}
