package app.download.aidl;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 下载模型查询接口。
 */
public interface DownloadInfoChecker {
    /**
     * 是否允许重试。
     * @param downloadTask DownloadInfo 实例。
     */
    boolean canRetry(DownloadInfo downloadTask);

    /**
     * 是否允许恢复。
     */
    boolean canResume(DownloadInfo downloadTask);

    /**
     * 是否允许暂停。
     */
    boolean canPause(DownloadInfo downloadTask);
}
