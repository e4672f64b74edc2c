/*
 * Adds a notification about DownloadInfo changes to the lifecycle callbacks inherited from
 * TaskCallbacks.
 */
package download.config;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InfoCallback extends TaskCallbacks {
    void onInfoChanged(DownloadInfo downloadInfo);
}
