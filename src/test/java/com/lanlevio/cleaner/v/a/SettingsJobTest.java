/*
 * Walks from the home header into SettingsActivity and from there into the notification, about and
 * feedback pages. Each page is built from the intent its tap started, and checks are made on that
 * page before the next tap. The settings activity stays usable throughout, because the activities
 * built later never pause it.
 */
package com.lanlevio.cleaner.v.a;

import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: the home header opens settings, which open the resident-notification switch, about and feedback pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class SettingsJobTest {

    @Test
    public void settingsPagesOpen() throws Exception {
        MainActivity main = startMain();
        // The first fragment of MainActivity holds the header with the button that opens settings.
        MainHeaderView header = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tool_bar);
        tap(header.findViewById(R.id.iv_left));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                waitForStarted(main, SettingsActivity.class)).setup().get();

        tap(settings.findViewById(R.id.settings_notification));
        NotificationSettingActivity notification = Robolectric.buildActivity(NotificationSettingActivity.class,
                waitForStarted(settings, NotificationSettingActivity.class)).setup().get();
        ImageView toggle = notification.findViewById(R.id.btn_switch);
        // The switch's drawable resource is read before the tap, so the test can show that it
        // starts on and ends off.
        int on = shadowOf(toggle.getDrawable()).getCreatedFromResId();
        tap(toggle);
        assertEquals(R.drawable.ic_setting_switch_on, on);
        assertEquals(R.drawable.ic_setting_switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        tap(settings.findViewById(R.id.settings_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                waitForStarted(settings, AboutActivity.class)).setup().get();
        // The version text is expected to be the version_name string formatted with 1.0.
        assertEquals(about.getString(R.string.version_name, "1.0"), ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        tap(settings.findViewById(R.id.settings_feedback));
        Intent feedback = waitForStarted(settings, FeedbackActivity.class);
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        // The feedback page must stay open after setup rather than finishing at once.
        assertFalse(page.isFinishing());

        tap(settings.findViewById(R.id.settings_back));
        // The back button finishes the settings activity.
        assertTrue(settings.isFinishing());
    }
}
