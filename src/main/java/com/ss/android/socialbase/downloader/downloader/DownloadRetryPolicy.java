/*
 * Maps a retry attempt count and the observed network quality to a delay before the next try.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.NetworkQuality;

public interface DownloadRetryPolicy {

    /**
     *  Calculate retry delay
     */
    int getRetryDelay(int retryCount, NetworkQuality quality);
}
