/*
 * Reports an error on a retry of a download, passing the download, the exception and currentTimes.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

@Deprecated
public interface DownloadErrorListener {

    void onRetryError(DownloadInfo downloadInfo, BaseException e, int currentTimes);

}
