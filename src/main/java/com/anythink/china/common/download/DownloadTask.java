/*
 * Holds the metadata of one download, such as its URL, target path, sizes and checksum, together
 * with a state that is idle, downloading, paused or failed.
 */
package com.anythink.china.common.download;

import android.graphics.Bitmap;

public final class DownloadTask {
    public String url;
    public String filePath;
    public String packageName;
    public String title;
    public String description;
    public Bitmap icon;
    public long totalSize;
    public long downloadedSize;
    public String version;
    public long lastUpdated;
    public String md5;

    // 当前状态：idle, downloading, paused, failed
    private volatile int state = DownloadState.IDLE;

    public static final class DownloadState {
        public static final int IDLE = 1;

        public static final int DOWNLOADING = 2;

        public static final int PAUSED = 3;

        public static final int FAILED = 4;

        private static final int[] STATE_VALUES = new int[]{IDLE, DOWNLOADING, PAUSED, FAILED};

        /**
         * Returns a copy, so callers cannot change the shared array of states.
         */
        private static int[] cloneValues() {
            return STATE_VALUES.clone();
        }
    }

    public final void setIdle() {
        this.state = DownloadState.IDLE;
    }

    public final void setDownloading() {
        this.state = DownloadState.DOWNLOADING;
    }

    public final void setFailed() {
        this.state = DownloadState.FAILED;
    }

    public final void setPaused() {
        this.state = DownloadState.PAUSED;
    }

    public final boolean isIdle() {
        return state == DownloadState.IDLE;
    }

    public final boolean isDownloading() {
        return state == DownloadState.DOWNLOADING;
    }

    public final boolean isPaused() {
        return state == DownloadState.PAUSED;
    }

    private boolean isFailed() {
        return state == DownloadState.FAILED;
    }
}
