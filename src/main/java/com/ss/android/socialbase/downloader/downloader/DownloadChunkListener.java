/*
 * Callback that receives a task's DownloadInfo and two ints when a chunk is updated.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 *  Download chunk listener.
 */
public interface DownloadChunkListener {
    void onChunkUpdated(final DownloadInfo info, int i, int length);
}
