// Stand-in for the socialbase downloader: binds to the download service and tells the router's listeners once connected.
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadHandlerRouter;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceController;

public class ServiceBridge implements ServiceConnection {
    private static volatile ServiceBridge remote;
    private static volatile ServiceBridge local;
    private final boolean isRemote;
    private volatile boolean connected;

    private ServiceBridge(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public static ServiceBridge getInstance(boolean isRemote) {
        synchronized (ServiceBridge.class) {
            if (isRemote) {
                if (remote == null) remote = new ServiceBridge(true);
                return remote;
            }
            if (local == null) local = new ServiceBridge(false);
            return local;
        }
    }

    public void connect() {
        Context context = DownloadComponentManager.getAppContext();
        DownloadServiceController controller = isRemote
                ? DownloadComponentManager.getDatabaseProvider() : DownloadComponentManager.getCacheProvider();
        if (connected || context == null || !(controller instanceof DownloadServiceBase)) {
            return;
        }
        ((DownloadServiceBase) controller).startDownloadService(context, this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
        DownloadHandlerRouter.getInstance().notifyListeners();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connected = false;
    }
}
