/*
 * Runs only when AppLog is enabled. It checks that the WeChat app id and key are set and that the
 * app's WXEntryActivity class exists and is declared in the manifest, then logs the result through
 * StatusLogger. All state is static and builds up across calls, so each check appends to the same
 * report.
 */
package app.status;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.to.base.common.AppLog;

import app.core.ActivityManager2;
import app.util.SdkConfig2;

public class WxConfigChecker {
    private static boolean checked;
    /**
     * Starts true and is only ever set to false, so one failed check marks every later report as
     * FAIL.
     */
    private static boolean configValid = true;
    private static StringBuilder report = new StringBuilder();

    public static void check() {
        if (!AppLog.isEnabled()) {
            return;
        }
        checked = true;
        // Separates this run's text from earlier runs kept in the shared builder.
        if (report.length() > 0) {
            report.append("\n");
        }
        if (TextUtils.isEmpty(SdkConfig2.wxAppId) || TextUtils.isEmpty(SdkConfig2.wxAppKey)) {
            configValid = false;
            report.append("wxAppId或wxAppKey不能为空");
        }
        report.append("wxAppId：").append(SdkConfig2.wxAppId).append("\n")
                .append("wxAppKey：").append(SdkConfig2.wxAppKey);
        String className = ActivityManager2.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
        try {
            // Class.forName catches a class that is missing from the app; the resolveActivity step
            // below separately catches an activity that is not declared in the manifest.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            configValid = false;
            report.append("\n").append(className).append(" not found");
        }

        Intent intent = new Intent();
        intent.setClassName(ActivityManager2.getApplication().getPackageName(), className);
        ResolveInfo resolveInfo = ActivityManager2.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            configValid = false;
            report.append("\n").append("请在AndroidManifest.xml里正确配置WXEntryActivity");
        }

        submitReport();
    }

    public static void submitReport() {
        // Does nothing until check() has run at least once with logging enabled.
        if (!checked) {
            return;
        }
        StatusReport statusReport = new StatusReport();
        statusReport.configSuccess = configValid;
        statusReport.detail = report.toString();
        StatusLogger.logIfEnabled(statusReport);
    }
}
