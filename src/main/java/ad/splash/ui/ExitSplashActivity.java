/*
 * Runs the shared splash flow for exit, with no start image and no backup slot, and reports
 * completion through a static ExitCallback supplied to start.
 */
package ad.splash.ui;

import android.app.Activity;
import android.content.Intent;

public class ExitSplashActivity extends AbstractSplashActivity {

    private static final String EXIT_TAG = "ToExitSplashAdActivity";
    /**
     * It is static so that start can store it before the activity exists. A second start before it
     * fires replaces the first callback.
     */
    private static ExitCallback pendingCallback;

    public static void start(Activity context, ExitCallback callback) {
        Intent intent = new Intent(context, ExitSplashActivity.class);
        pendingCallback = callback;
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowStartImage() {
        return false;
    }

    @Override
    protected void goNext() {
        super.goNext();
        // This runs after super.goNext returns, even when that call deferred its work or showed a
        // second splash instead of finishing. Clearing the field means each stored callback fires
        // at most once.
        if (pendingCallback != null) {
            pendingCallback.onExit();
            pendingCallback = null;
        }
    }

    @Override
    protected String getBackupSceneId() {
        return null;
    }

    @Override
    protected String getSlotId() {
        return "YOUR_SPLASH_SLOT_ID";
    }

    @Override
    protected String getBackupSlotId() {
        // A null value makes TextUtils.isEmpty true in loadSplashAd, so no backup request is
        // built.
        return null;
    }

    @Override
    protected String getSceneId() {
        return "返回键退出-闪屏";
    }

}
