package app.download.aidl;

/**
 * 状态监听器接口。
 */
public interface TaskStatusListener {
    /**
     * 状态变化通知。
     * @param downloadTask 关联的任务模型。
     * @param status 新状态。
     */
    void onStatusChanged(com.ss.android.socialbase.downloader.model.DownloadTask downloadTask, int status);

    /**
     * 进度通知。
     * @param downloadTask 关联的任务模型。
     * @param progress 当前进度。
     */
    void onProgress(com.ss.android.socialbase.downloader.model.DownloadTask downloadTask, int progress);
}
