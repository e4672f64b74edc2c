// Stand-in for the socialbase downloader: the service other processes bind to; it serves the binder of the database-side controller.
package com.ss.android.socialbase.downloader.impls;

import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadService;

import java.lang.ref.WeakReference;

public class DownloadHandleService extends DownloadService {
    @Override
    public void onCreate() {
        DownloadComponentManager.setAppContext(this);
        DownloadComponentManager.getDatabaseProvider().attachService(new WeakReference<DownloadService>(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadComponentManager.getDatabaseProvider().handleStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return DownloadComponentManager.getDatabaseProvider().onBind(intent);
    }

    @Override
    public void onDestroy() {
        DownloadComponentManager.getDatabaseProvider().releaseService();
    }
}
