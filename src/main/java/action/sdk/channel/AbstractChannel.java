/*
 * Shared base for every channel: it holds the ChannelConfig given at construction and the
 * purchased and initialized flags that subclasses read and set. It also offers two helpers: one
 * turns an init outcome into an ActionResultReport logged through StatusLogger, and the other
 * checks the READ_PHONE_STATE runtime permission.
 */
package action.sdk.channel;

import app.withdraw.channel.ChannelConfig;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.withdraw.channel.action.report.ActionResultReport;
import app.core.ActivityManager2;
import app.status.StatusLogger;

public abstract class AbstractChannel implements ActionChannel {

    // 广点通渠道的onEventPurchase只上报一次，用purchased记录是否已被调用过
    boolean purchased = false;
    /**
     * Subclass init methods set this to true once setup succeeds, so later init calls return
     * early; until then, each init call tries again.
     */
    boolean initialized = false;
    ChannelConfig config;

    public AbstractChannel(ChannelConfig config) {
        this.config = config;
    }

    public void reportResult(boolean success, String errorMsg) {
        ActionResultReport report = new ActionResultReport(config);
        report.success = success;
        report.errorMsg = errorMsg;

        StatusLogger.logIfEnabled(report);
    }

    public boolean checkPhonePermission() {
        final int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and true is returned.
        if (sdkInt < 23) {
            return true;
        }

        final Application application = ActivityManager2.getApplication();
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

}
