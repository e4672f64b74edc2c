package app.download.aidl;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 事件处理器接口。
 */
public interface DownloadEventHandler {
    /**
     * 返回处理器标识。
     */
    String getTag();

    /**
     * 处理下载事件。
     * @param status 状态码。
     * @param downloadTask 关联的 DownloadInfo。
     * @param scene 场景字段。
     * @param extra 扩展字段。
     */
    void onEvent(int status, DownloadInfo downloadTask, String scene, String extra);

    /**
     * 根据传入标志返回判定结果。
     */
    boolean handleFlag(boolean flag);
}
