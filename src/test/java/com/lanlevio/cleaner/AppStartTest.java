package com.lanlevio.cleaner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts from the manifest, as the class that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals("com.lanlevio.cleaner", app.getPackageName());
        assertEquals(info.className == null ? Application.class.getName() : info.className, app.getClass().getName());
    }
}
