/*
 * Drives the main screen's follow-up dialogs by posting the Label event that a finished function
 * sends, then checking which dialog fragment is present by its tag. Each post is followed by
 * idling the main looper so the work it triggers runs before the lookup. The first finish gets the
 * permission dialog, whose action starts PActivity. The second finish gets the function guide,
 * whose action starts AccelerateActivity. A third finish in the same run shows no guide, so the
 * three posts must stay in this order.
 */
package com.lanlevio.cleaner.v.dialog;

import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activity.AccelerateActivity;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lib.common.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 15: when a function finishes, the main screen first asks for the permission (at most every
 * six hours), later recommends the next function, whose button opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class MainDialogsJobTest {

    @Test
    public void permissionDialogThenFunctionGuide() throws Exception {
        MainActivity main = startMain();

        // a finished one-tap clean reports its key
        EventBus.getDefault().post(new Label("key_entry_main_clean"));
        // Runs the main-thread work the event queued, including the dialog's fragment transaction;
        // without it the tag lookup can run before the dialog is added.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment permission = main.getSupportFragmentManager().findFragmentByTag("permission_dialog");
        tap(permission.getView().findViewById(R.id.tv_action));
        waitForStarted(main, PActivity.class);

        // The same key is posted again: the permission prompt was already shown in this run, so
        // this finish is expected to give the guide instead.
        EventBus.getDefault().post(new Label("key_entry_main_clean"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment guide = main.getSupportFragmentManager().findFragmentByTag("functions_dialog");
        // After a one-tap clean the guide recommends the speed-up function, and that is the screen
        // its action is expected to start.
        assertEquals("手机加速", ((TextView) guide.getView().findViewById(R.id.tv_title)).getText().toString());
        tap(guide.getView().findViewById(R.id.tv_action));
        waitForStarted(main, AccelerateActivity.class);

        // one recommendation a day
        EventBus.getDefault().post(new Label("key_main_entry_speedup"));
        shadowOf(Looper.getMainLooper()).idle();
        // A different key is posted this time, yet the guide tag is absent because one was already
        // shown today.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("functions_dialog"));
    }
}
