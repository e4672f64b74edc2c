/*
 * Robolectric tests for the notice screens. An app install, an app removal and a low battery
 * reading each schedule an alarm, whose PendingIntent opens InstallNotifyActivity,
 * UninstallNotifyActivity or BatteryNotifyActivity. setUp enables only guide rules six to eight.
 * fireAlarm takes and fires the next alarm, and runNotice taps the notice button, waits for the
 * header to change, and returns content and header joined by a bar. A last test checks that a size
 * calculation for an app with no files ends at 0.
 */
package app.activity.notify;

import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.FileSizeViewModel;
import com.lanlevio.cleaner.network.ProcessHeartBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import ads.config.AdSceneConfig;
import app.activity.OutsideTriggersTest.Guide;
import popup.external.ExternalPopupManager;

/** Job 22: package and battery events schedule a notice; the alarm shows it and its button plays to the result. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only the sixth to eighth rules are switched on; the other rules are not set here.
        AdSceneConfig config = new AdSceneConfig();
        config.enabled = true;
        config.sixthRule = new AdSceneConfig.Rule();
        config.seventhRule = new AdSceneConfig.Rule();
        config.eighthRule = new AdSceneConfig.Rule();
        config.sixthRule.enabled = config.seventhRule.enabled = config.eighthRule.enabled = true;
        Guide.set(config);
    }

    @After
    public void tearDown() {
        Guide.set(null);
    }

    /** Fires the next scheduled alarm and returns the screen it opens. */
    private Intent fireAlarm() throws Exception {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // With no pending alarm it returns null, which the tests read as no notice scheduled.
        if (alarm == null) {
            return null;
        }
        // Cancelling first removes the alarm from the shadow's queue, so the next call finds the
        // following alarm instead of this one.
        alarmManager.cancel(alarm.operation);
        // Sending the PendingIntent does what the alarm would. The activity it starts is then read
        // from the application's shadow.
        alarm.operation.send();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // A 10-second wall-clock limit. Each round advances the looper's clock 50 ms so animations
        // progress, then sleeps 5 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the app name the notice text is expected to contain.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Taps the notice's button; when the work cleans a file, waits (main looper paused) until it is gone, so its result is in before the animation ends. */
    private <T extends NotifyActivity> String runNotice(Class<T> type, Intent intent, File cleaned) throws Exception {
        T notice = Robolectric.buildActivity(type, intent).setup().get();
        notice.findViewById(R.id.tv_notify_action).performClick();
        // Polls up to 500 times at 10 ms each (5 s) without idling the main looper, so the clean
        // finishes before the animation can complete. A null file skips the wait.
        for (int i = 0; i < 500 && cleaned != null && cleaned.exists(); i++) {
            Thread.sleep(10);
        }
        TextView header = notice.findViewById(R.id.tv_notify_header);
        // The header text while working is kept, so the wait ends on its first change, which is
        // the final text.
        String working = header.getText().toString();
        waitFor(() -> !working.equals(header.getText().toString()));
        // Content and header are joined with "|", so the endsWith checks apply to the header.
        return ((TextView) notice.findViewById(R.id.tv_notify_content)).getText() + "|" + header.getText();
    }

    @Test
    public void installAndUninstallShowTheirNotices() throws Exception {
        // the outside pop-up module's start (WithdrawManager.init runs it when the SDK starts)
        ExternalPopupManager.getInstance().init();
        // 3 × 1024 × 1024 bytes, which the notice is expected to report as 3.00MB.
        File cache = plant("tencent/MicroMsg/xlog/a.xlog", 3 * 1024 * 1024);
        install("com.tencent.mm", "微信");
        Uri data = Uri.parse("package:com.tencent.mm");

        // an update of an app is neither an install nor an uninstall
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fireAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = fireAlarm();
        assertEquals(InstallNotifyActivity.class.getName(), shown.getComponent().getClassName());
        String text = runNotice(InstallNotifyActivity.class, shown, cache);
        // the app's files the rule database names are cleaned, and their size is shown
        assertTrue(text, text.contains("微信") && text.endsWith("3.00MB垃圾文件已清理"));
        // The planted file itself must be deleted, not just counted.
        assertFalse(cache.exists());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
        shadowOf(Looper.getMainLooper()).idle();
        shown = fireAlarm();
        assertEquals(UninstallNotifyActivity.class.getName(), shown.getComponent().getClassName());
        // There is no file to wait for, because the uninstall notice has nothing planted to clean
        // here.
        text = runNotice(UninstallNotifyActivity.class, shown, null);
        assertTrue(text, text.contains("微信") && text.endsWith("垃圾文件已清理"));
    }

    @Test
    public void batteryFallingBelowTwentyShowsBatteryNotice() throws Exception {
        BatteryManager battery = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // 30 is above the threshold, so this heartbeat must schedule nothing; 12 then triggers the
        // notice.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 30);
        // Calling run directly performs one check at once.
        ProcessHeartBeat.getInstance().run();
        assertNull(fireAlarm());

        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 12);
        ProcessHeartBeat.getInstance().run();
        Intent shown = fireAlarm();
        assertEquals(BatteryNotifyActivity.class.getName(), shown.getComponent().getClassName());
        String text = runNotice(BatteryNotifyActivity.class, shown, null);
        // The text mentions 20, the threshold, and ends with the battery notice's fixed suffix.
        assertTrue(text, text.contains("20") && text.endsWith("电量使用时间延长"));
    }

    /** A notice clean that finds nothing to delete reports nothing freed. */
    @Test
    public void nothingCleanedReportsZero() throws Exception {
        // -1 is a value no size can take, so the wait can tell when calculateSize has posted its
        // result.
        FileSizeViewModel.sizeLiveData.setValue(-1L);
        new FileSizeViewModel().calculateSize("com.example.none");
        waitFor(() -> FileSizeViewModel.sizeLiveData.getValue() != -1L);
        // A package with no files on disk adds up to 0 bytes.
        assertEquals(0L, (long) FileSizeViewModel.sizeLiveData.getValue());
    }
}
