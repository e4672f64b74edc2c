/*
 * Enables the notification listener in secure settings, starts the service, and gives its shadow
 * three active notifications. Connecting the listener publishes the count in the static
 * OptNotificationService.activeCount, which the clean screen shows. The test then unlocks the
 * feature in shared prefs and finds the tools row by its title. It builds the started
 * NotificationManageActivity, checks the count and the action, and taps clean. It ends by checking
 * that the result fragment is visible and that both the service's list and the static count are
 * back to zero.
 */
package com.lanlevio.cleaner.v.fragment.notification;

import static com.lanlevio.cleaner.CleanerTestSupport.homePart;
import static com.lanlevio.cleaner.CleanerTestSupport.onScreen;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.storage;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 10: notification clean reads the notifications the listener sees and clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotificationCleanJobTest {

    @Test
    public void listenerNotificationsCountedAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The value is "package/service-class"; the listener is counted as enabled only when its
        // component is listed in this setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + OptNotificationService.class.getName());
        storage();
        // Creates the service and runs its creation lifecycle, so it is ready before notifications
        // are added.
        OptNotificationService service = Robolectric.setupService(OptNotificationService.class);
        Notification n = new Notification.Builder(app, "c").setContentTitle("hi").build();
        shadowOf(service).addActiveNotification("com.tencent.mm", 1, n);
        shadowOf(service).addActiveNotification("com.tencent.mm", 2, n);
        // Three notifications from two packages; the expected count is 3, so notifications are
        // counted, not apps.
        shadowOf(service).addActiveNotification("com.ss.android.ugc.aweme", 3, n);
        // Called by hand because nothing binds the listener here; this is when the count is read
        // into activeCount.
        service.onListenerConnected();
        assertEquals(3, OptNotificationService.activeCount);

        MainActivity main = startMain();
        // unlocked before (the reward video was watched once)
        SharedPrefs.getNamed("cleaner_cache").putBooleanCommit("sp_key_unlock_notification_clear", true);
        RecyclerView tools = homePart(main, R.id.fragment_tools).findViewById(R.id.rcv);
        waitFor(() -> tools.getChildCount() > 0);
        // Stays null if no row matches, and then tap fails; if several rows match, the last one
        // wins.
        View row = null;
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView title = tools.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && main.getString(R.string.main_notification_title).contentEquals(title.getText())) {
                row = tools.getChildAt(i);
            }
        }
        tap(row);
        Intent start = waitForStarted(main, NotificationManageActivity.class);

        NotificationManageActivity screen = Robolectric.buildActivity(NotificationManageActivity.class, start).setup().get();
        Fragment clean = screen.getSupportFragmentManager().findFragmentById(R.id.fl_clean);
        TextView title = clean.getView().findViewById(R.id.tv_title);
        // The title is expected to contain the number 3 from the notifications added above.
        assertTrue(title.getText().toString().contains("3"));
        View action = clean.getView().findViewById(R.id.tv_action);
        assertTrue(onScreen(title) && onScreen(action));
        tap(action);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_result) instanceof CommonCleanResultFragment);
        // Runs any pending main-thread work, such as layout, before the result view's on-screen
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onScreen(screen.getSupportFragmentManager().findFragmentById(R.id.fl_result).getView()));
        // The clean must cancel the notifications on the listener and also reset the shared static
        // count.
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(0, OptNotificationService.activeCount);
    }
}
