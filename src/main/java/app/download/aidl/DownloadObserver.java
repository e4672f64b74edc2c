/*
 * A download state listener that is also told when a task is added.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadObserver extends DownloadStateListener{

    void onTaskAdded(DownloadInfo info);
}
