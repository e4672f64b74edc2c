/*
 * Snapshot of a download's progress, refreshed from a DownloadInfo through updateFrom, with
 * equality defined over the values that show progress so that callers can tell whether anything
 * has changed. Numeric fields start at -1 until the first update.
 */
package download.model;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Arrays;

public class DownloadStatus {
    public long currentBytes = -1;
    public int status = -1;
    public long totalBytes = -1;
    public long lastModified = -1;
    public String fileName;
    public int errorCode = 0;
    public boolean completed;

    /**
     * A null argument returns at once and leaves every previous value in place. The error code is
     * read from the failed exception when one is present and reset to 0 otherwise, so a task that
     * recovers no longer reports its old code.
     */
    public void updateFrom(DownloadInfo info) {
        if (info == null) return;
        this.currentBytes = info.getCurrentBytes();
        this.status = info.getStatus();
        this.lastModified = info.getLastModified();
        this.totalBytes = info.getTotalBytes();
        this.fileName = info.getName();
        BaseException baseException = info.getFailedException();
        if (baseException != null) {
            this.errorCode = baseException.getErrorCode();
        } else {
            this.errorCode = 0;
        }
        this.completed = info.isFinished();
    }

    /**
     * Compares only currentBytes, status, totalBytes and fileName, so two snapshots that differ
     * only in lastModified, errorCode or completed still count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadStatus && obj != null) {
            DownloadStatus other = (DownloadStatus) obj;

            boolean currentEquals = this.currentBytes == other.currentBytes;
            boolean statusEquals = this.status == other.status;
            boolean totalEquals = this.totalBytes == other.totalBytes;
            // Null and empty names count as equal; for example, null against "" gives true, while
            // "a.apk" against "" gives false.
            boolean fileEquals = (TextUtils.isEmpty(this.fileName) && TextUtils.isEmpty(other.fileName)) ||
                    (!TextUtils.isEmpty(this.fileName) && !TextUtils.isEmpty(other.fileName) &&
                            this.fileName.equals(other.fileName));

            return currentEquals && statusEquals && totalEquals && fileEquals;
        }

        // Reached for null or non-DownloadStatus arguments, where Object.equals compares identity
        // and so returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{currentBytes, status, totalBytes, fileName});
    }
}
