// Stand-in for the socialbase downloader: the Android service that keeps the download process alive and hands its start commands and binds to the controller.
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;

public class DownloadService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.setAppContext(this);
        DownloadComponentManager.getCacheProvider().attachService(new WeakReference<DownloadService>(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadComponentManager.getCacheProvider().handleStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return DownloadComponentManager.getCacheProvider().onBind(intent);
    }

    @Override
    public void onDestroy() {
        DownloadComponentManager.getCacheProvider().releaseService();
        super.onDestroy();
    }
}
