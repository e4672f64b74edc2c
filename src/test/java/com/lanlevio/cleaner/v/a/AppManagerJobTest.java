package com.lanlevio.cleaner.v.a;

import static com.lanlevio.cleaner.CleanerTestSupport.homePart;
import static com.lanlevio.cleaner.CleanerTestSupport.install;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 11: the app manager lists the installed user apps and clears the cache of the chosen one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class AppManagerJobTest {

    @Test
    public void installedAppsListedAndChosenOneCleared() throws Exception {
        install("com.tencent.mm", "微信");
        install("com.smile.gifmaker", "快手");
        PackageInfo system = new PackageInfo();
        system.packageName = "com.android.settings";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        File cache = plant("Android/data/com.tencent.mm/cache/img.tmp", 100);

        MainActivity main = startMain();
        RecyclerView tools = homePart(main, R.id.fragment_tools).findViewById(R.id.rcv);
        waitFor(() -> tools.getChildCount() > 0);
        View row = null;
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView title = tools.getChildAt(i).findViewById(R.id.tv_title);
            if (main.getString(R.string.main_app_title).contentEquals(title.getText())) {
                row = tools.getChildAt(i);
            }
        }
        tap(row);
        Intent start = waitForStarted(main, AppsDeleteActivity.class);

        AppsDeleteActivity screen = Robolectric.buildActivity(AppsDeleteActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        List<String> names = new ArrayList<>();
        View wechat = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
            names.add(name);
            if ("微信".equals(name)) {
                wechat = list.getChildAt(i);
            }
        }
        assertTrue(names.contains("微信"));
        assertTrue(names.contains("快手"));
        tap(wechat);
        tap(screen.findViewById(R.id.tv_delete));
        assertFalse(cache.exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
