// Stand-in for the socialbase downloader: one download notification (id, progress); subclasses show it.
package com.ss.android.socialbase.downloader.notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class else__2 {
    private int id;
    private long totalBytes;
    private long currentBytes;

    public int getId() {
        return id;
    }

    /** Sets the total bytes. */
    public void do__5(long total) {
        totalBytes = total;
    }

    /** Sets the bytes done so far. */
    public void else__7(long current) {
        currentBytes = current;
    }

    public void else__10(long current, long total) {
        currentBytes = current;
        totalBytes = total;
    }

    /** Takes id and sizes from the task. */
    public void else__6(DownloadInfo info) {
        if (info != null) {
            id = info.getId();
            else__10(info.getCurrentBytes(), info.getTotalBytes());
        }
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    /** Shows the notification for a status. */
    public abstract void else__8(int status, BaseException exception, boolean force);
}
