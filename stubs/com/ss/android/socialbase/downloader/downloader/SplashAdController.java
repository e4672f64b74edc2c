// Stand-in for the socialbase downloader: the downloader's configuration (builder); unset values let the component manager use its defaults.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.HostLookup;
import com.ss.android.socialbase.downloader.network.HttpDownloader;
import com.ss.android.socialbase.downloader.network.HttpService;

import app.callback.EventCallback;
import app.download.aidl.DownloadInfoChecker;
import app.download.aidl.JsonSource;
import app.download.aidl.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SplashAdController {
    private final Context appContext;

    public SplashAdController(Context context) {
        this.appContext = context;
    }

    public Context getAppContext() { return appContext; }
    public DownloadStore getDownloadCallback() { return null; }
    public IpResolver getIpResolver() { return null; }
    public SegmentCountCalculator getNetworkDetector() { return null; }
    public DownloadInfoChecker getEventListenerProvider() { return null; }
    public int getThreadLimit() { return 0; }
    public HttpDownloader getPrimaryDownloadService() { return null; }
    public HttpService getAlternateHttpService() { return null; }
    public ConfigProvider getConfigProvider() { return null; }
    public ExecutorService getCpuExecutor() { return null; }
    public ExecutorService getSharedExecutor() { return null; }
    public ExecutorService getMixExecutor() { return null; }
    public ExecutorService getPrimaryExecutor() { return null; }
    public ExecutorService getIoExecutor() { return null; }
    public ExecutorService getDbExecutor() { return null; }
    public ExecutorService getChunkExecutor() { return null; }
    public ExecutorService getDispatcherExecutor() { return null; }
    public List<TaskRunner> getCachedItems() { return new ArrayList<>(); }
    public DownloadTaskIdentity getUrlConnector() { return null; }
    public int getBufferSize() { return 0; }
    public DownloadRetryPolicy getNetworkStateProvider() { return null; }
    public boolean isServiceStarted() { return false; }
    public int getSpeedLimit() { return 0; }
    public JsonSource getConfigHolder() { return null; }
    public HostLookup getDnsResolver() { return null; }
    public boolean isDefaultEnabled() { return true; }
    public EventCallback getDownloadCallbackProvider() { return null; }
}
