/*
 * Checks that the package manager resolves the sync-adapter action to SycService, and that binding
 * the service returns a binder exposing the sync-adapter interface.
 */
package com.lanlevio.cleaner.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 23: the system finds the keep-alive sync service and binding it gives the sync adapter. */
@RunWith(RobolectricTestRunner.class)
public class SycServiceTest {

    @Test
    public void syncBindReachesTheSyncAdapter() {
        // The intent is restricted to this package so that only the app's own declared services
        // are matched.
        Intent sync = new Intent("android.content.SyncAdapter").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(sync, 0);
        // The first match must be SycService. If no service were declared, get(0) would throw
        // instead.
        assertEquals(SycService.class.getName(), services.get(0).serviceInfo.name);

        // The service is created through its lifecycle before onBind, and the same intent is
        // passed in.
        IBinder binder = Robolectric.buildService(SycService.class, sync).create().get().onBind(sync);
        // A non-null local interface for that descriptor shows that the returned binder is an
        // in-process sync adapter.
        assertNotNull(binder.queryLocalInterface("android.content.ISyncAdapter"));
    }
}
