// Stand-in for the socialbase downloader: feature bits read from the downloader's settings JSON ("download_flags").
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public class FlagUtils {
    private static int flags() {
        return DownloadComponentManager.getConfigJson().optInt("download_flags", 0);
    }

    public static boolean hasFlag(int flag) {
        return (flags() & flag) != 0;
    }

    public static boolean isFlagEnabled(int flag) {
        return hasFlag(flag);
    }
}
