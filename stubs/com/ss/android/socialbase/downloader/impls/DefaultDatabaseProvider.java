// Stand-in for the socialbase downloader: the service controller of the download-service side; binds callers to DownloadServiceStub.
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;

public class DefaultDatabaseProvider extends DownloadServiceBase {
    private DownloadServiceStub binder;

    public DefaultDatabaseProvider() {
    }

    @Override
    public synchronized IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new DownloadServiceStub();
        }
        return binder;
    }

    @Override
    public void startDownloadService(Context context, ServiceConnection serviceConnection) {
        try {
            Intent intent = new Intent(context, DownloadHandleService.class);
            if (serviceConnection != null) {
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                context.startService(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
