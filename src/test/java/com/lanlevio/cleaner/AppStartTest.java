/*
 * Checks the app's start path. The first test compares the running Application with the manifest's
 * className and with the BaseApplication singleton. The second test runs the launcher twice in one
 * process: the first SplashActivity must show the consent dialog and start nothing until agree is
 * tapped, then start MainActivity, whose pager gets pages. The second SplashActivity, with consent
 * already given, must go straight to MainActivity. consentDialog and idle are the helpers both
 * tests use.
 */
package com.lanlevio.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.SplashActivity;
import com.lib.common.base.BaseApplication;
import com.to.tosdk.statement.AppStatementDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the application starts from the manifest; its launcher asks consent once, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals(info.className, app.getClass().getName());
        // Compares references: the singleton must be the very object Robolectric created from the
        // manifest.
        assertTrue(app == BaseApplication.getInstance());
    }

    @Test
    public void firstRunAsksConsentThenSplashOpensMainWithItsTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the consent fragment be added and its view laid out.
        idle(1);
        AppStatementDialog consent = consentDialog(splash);
        assertNotNull("first run shows the consent", consent);
        // Nothing may start before the user agrees.
        assertNull(shadowOf(splash).getNextStartedActivity());

        consent.getView().findViewById(R.id.btn_agree).performClick();
        // Ten seconds on the looper clock covers what the splash does after agreeing, before it
        // starts the next screen.
        idle(10);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue("the pager gets its tabs", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);

        // A second launcher in the same test keeps the consent stored by the first, so it must not
        // ask again.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(10);
        assertNull("a second run skips the consent", consentDialog(again));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static AppStatementDialog consentDialog(SplashActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog whose view exists and is VISIBLE counts, so a consent fragment that is
            // attached but hidden reads as absent.
            if (f instanceof AppStatementDialog && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) {
                return (AppStatementDialog) f;
            }
        }
        return null;
    }

    private static void idle(int seconds) {
        // Moves the looper's fake clock forward, running every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
