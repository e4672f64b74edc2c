// Stand-in for the socialbase downloader: the two engines, local (service controller in this process) and remote (the download-service side).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadEngine;

public class DownloadEngineProvider {
    private static volatile DownloadEngine localEngine;
    private static volatile DownloadEngine remoteEngine;

    public static DownloadEngine getEngine(boolean remote) {
        if (remote) {
            if (remoteEngine == null) {
                synchronized (DownloadEngineProvider.class) {
                    if (remoteEngine == null) {
                        remoteEngine = new DownloadImpl(true);
                    }
                }
            }
            return remoteEngine;
        }
        if (localEngine == null) {
            synchronized (DownloadEngineProvider.class) {
                if (localEngine == null) {
                    localEngine = new DownloadImpl(false);
                }
            }
        }
        return localEngine;
    }
}
