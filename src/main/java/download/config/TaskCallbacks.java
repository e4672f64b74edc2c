package download.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.model.DownloadStatus;

/**
 * Task lifecycle callbacks. Segment callbacks pass the shared status together with a segment
 * index. onComplete and onFailed report on the whole task.
 */
public interface TaskCallbacks {

    /**
     * 下载任务开始。
     */
    void onStart();

    /**
     * 任务初始化完成。
     *
     * @param taskInfo 当前任务信息
     * @param config   下载配置项
     */
    void onPrepared(@NonNull TaskInfo taskInfo, @Nullable DownloadSettings config);

    /**
     * 下载进度更新。
     *
     * @param downloadInfo 当前任务的下载状态
     */
    void onProgress(DownloadStatus downloadInfo);

    /**
     * 指定分段的进度。
     *
     * @param downloadInfo 当前下载状态
     * @param threadIndex  分段索引
     */
    void onSegmentProgress(DownloadStatus downloadInfo, int threadIndex);

    /**
     * 整个下载任务完成。
     *
     * @param downloadInfo 完成时的下载状态
     */
    void onComplete(DownloadStatus downloadInfo);

    /**
     * 指定分段的下载完成。
     *
     * @param downloadInfo 当前下载状态
     * @param threadIndex  分段索引
     */
    void onSegmentComplete(DownloadStatus downloadInfo, int threadIndex);

    /**
     * 下载失败。
     *
     * @param downloadInfo 当前下载状态
     */
    void onFailed(DownloadStatus downloadInfo);

}
