/*
 * Runs as the default download service: a start command marks the inherited started state and then
 * calls startService, unless flag 262144 is set. In that case marking is left to
 * startOnMainThread, which also clears pending. startDownloadService launches DownloadService with
 * an explicit intent.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;
import com.ss.android.socialbase.downloader.ipc.FlagUtils;

import app.downloader.logging.DownloaderLogger;

public class DefaultDownloadService
        extends DownloadServiceBase
{
    private static final String TAG = "default";

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (DownloaderLogger.isDebugEnabled()) {
            DownloaderLogger.logDebug(TAG, "onStartCommand");
        }
        // With flag 262144 set, started stays unchanged here and is set later by
        // startOnMainThread.
        if (!FlagUtils.hasFlag(262144)) {
            started = true;
        }
        startService();
    }

    @Override
    public void startOnMainThread() {
        // Does nothing unless flag 262144 is set, which mirrors the check in onStartCommand.
        if (FlagUtils.hasFlag(262144)) {
            started = true;
            pending = false;
            if (DownloaderLogger.isDebugEnabled()) {
                DownloaderLogger.logDebug(TAG, "onStartCommandOnMainThread");
            }
        }
    }

    @Override
    public void startDownloadService(Context context, ServiceConnection serviceConnection) {
        // Any Throwable from startService is printed and dropped, so callers get no signal that
        // the start failed.
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
