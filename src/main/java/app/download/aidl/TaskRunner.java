package app.download.aidl;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 下载任务执行器接口。
 */
public interface TaskRunner {
    /**
     * 判定是否需要由当前执行器处理。
     * @param downloadTask 当前下载任务。
     * @return true 表示由当前执行器处理。
     */
    boolean shouldRun(DownloadInfo downloadTask);

    /**
     * 执行下载逻辑。
     * @param downloadTask 当前下载任务。
     * @throws BaseException 下载异常。
     */
    void execute(DownloadInfo downloadTask) throws BaseException;
}
