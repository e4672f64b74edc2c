/*
 * Drives the home screen to the app manager under Robolectric. Two user apps are installed through
 * the support helpers and one system package through the shadow package manager, so the tools row
 * must count 2. The test then builds AppsDeleteActivity from the intent the home screen started
 * and checks each row's label and cache size. It selects every row, taps delete and collects the
 * uninstall intents queued on the application.
 */
package com.lanlevio.cleaner.v.a;

import static com.lanlevio.cleaner.CleanerTestSupport.homePart;
import static com.lanlevio.cleaner.CleanerTestSupport.install;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 11: the app manager lists the installed user apps, as many as the tools row counts, and asks to uninstall the chosen ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class AppManagerJobTest {

    @Test
    public void installedAppsListedAndChosenOnesUninstalled() throws Exception {
        install("com.tencent.mm", "微信");
        install("com.smile.gifmaker", "快手");
        plant("Android/data/com.tencent.mm/cache/c.bin", 3000);
        PackageInfo system = new PackageInfo();
        system.packageName = "com.android.settings";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // FLAG_SYSTEM marks this package as a system app; the expected count of 2 shows it is left
        // out of the list.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);

        MainActivity main = startMain();
        RecyclerView tools = homePart(main, R.id.fragment_tools).findViewById(R.id.rcv);
        // The tools list fills in after the screen starts, so its rows are awaited before they are
        // searched.
        waitFor(() -> tools.getChildCount() > 0);
        View row = null;
        // Keeps the last row whose title equals the app manager title.
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView title = tools.getChildAt(i).findViewById(R.id.tv_title);
            if (main.getString(R.string.main_app_title).contentEquals(title.getText())) {
                row = tools.getChildAt(i);
            }
        }
        // The description is formatted with the number of user apps, here the two installed above.
        assertEquals(main.getString(R.string.main_app_desc, 2),
                ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        tap(row);
        Intent start = waitForStarted(main, AppsDeleteActivity.class);

        // Robolectric only records started intents, so the recorded one is replayed into a newly
        // built activity.
        AppsDeleteActivity screen = Robolectric.buildActivity(AppsDeleteActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            // each app shows the size of its cache folder as it is
            String size = ((TextView) list.getChildAt(i).findViewById(R.id.tv_subtitle)).getText().toString();
            // Worked size: 3000 planted bytes / 1024 = 2.93KB for the app with a cache folder; the
            // other has nothing planted and shows 0B.
            assertTrue(size, size.endsWith(names.get(i).equals("微信") ? ": 2.93KB" : ": 0B"));
            // Tapping a row chooses it, so the delete below covers both apps.
            tap(list.getChildAt(i));
        }
        assertTrue(names.contains("微信"));
        assertTrue(names.contains("快手"));
        tap(screen.findViewById(R.id.tv_delete));
        List<String> uninstalls = new ArrayList<>();
        Intent next;
        // Drains every intent started from the application and keeps the data of the ACTION_DELETE
        // ones, which has the form package:<name>.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_DELETE.equals(next.getAction())) {
                uninstalls.add(next.getDataString());
            }
        }
        assertTrue(uninstalls.containsAll(Arrays.asList("package:com.tencent.mm", "package:com.smile.gifmaker")));
        // Together with containsAll, a size of 2 means exactly one request per chosen app and none
        // for the system package.
        assertEquals(2, uninstalls.size());
    }
}
