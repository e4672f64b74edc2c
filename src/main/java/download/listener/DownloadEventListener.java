package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import download.config.DialogListener;
import download.config.DownloadSettings;
import download.config.TaskInfo;

/**
 * 下载事件监听接口。
 */
public interface DownloadEventListener {

    /**
     * 下载任务已开始。
     *
     * @param info 当前下载任务信息
     */
    void onDownloadStart(@NonNull DownloadInfo info);

    /**
     * 下载任务失败。
     *
     * @param info      当前下载任务信息
     * @param e         异常
     * @param errorInfo 错误描述
     */
    void onDownloadError(@NonNull DownloadInfo info, BaseException e, String errorInfo);

    /**
     * 下载任务完成。
     *
     * @param info     下载任务信息
     * @param filePath 文件路径
     */
    void onDownloadFinished(@NonNull DownloadInfo info, String filePath);

    /**
     * 收到任务初始化配置对象。
     *
     * @param taskInfo     当前任务信息
     * @param config       下载配置项（可能为 null）
     * @param dialogData   任务数据（可能为 null）
     */
    void onTaskReady(@NonNull TaskInfo taskInfo, @Nullable DownloadSettings config, @Nullable DialogListener dialogData);

    /**
     * 下载重试通知。
     *
     * @param info     当前下载任务信息（可能为 null）
     * @param errorMsg 错误信息
     */
    void onDownloadRetry(@Nullable DownloadInfo info, String errorMsg);
}
