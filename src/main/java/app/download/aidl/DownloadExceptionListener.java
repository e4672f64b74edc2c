/*
 * Receives a BaseException through onException and a separate onFinish signal.
 */
package app.download.aidl;

import com.ss.android.socialbase.downloader.exception.BaseException;

public interface DownloadExceptionListener {

    void onException(BaseException e);

    void onFinish();
}
