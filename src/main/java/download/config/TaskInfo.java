package download.config;

import app.download.aidl.UriResolver;
import download.model.DownloadRecord;
import download.model.ErrorInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Read-only view of one download task's state and parameters. The only other members are withTag,
 * which returns a tagged TaskInfo, and toJson, which exports it.
 */
public interface TaskInfo {
    /**
     * 获取当前状态码
     */
    int getState();

    /**
     * 获取当前任务的错误信息对象
     */
    ErrorInfo getErrorInfo();

    /**
     * 是否支持断点续传
     */
    boolean isResumable();

    /**
     * 获取网络策略
     */
    UriResolver getNetworkPolicy();

    /**
     * 是否已完成
     */
    boolean isCompleted();

    /**
     * 获取最大重试次数
     */
    int getRetryTimes();

    /**
     * 当前已重试次数
     */
    int getCurrentRetry();

    /**
     * 获取文件输出目录
     */
    String getDirectory();

    /**
     * 获取保存的文件名
     */
    String getFileName();
    /**
     * Returns a TaskInfo carrying the given tag. The contract does not say whether this instance
     * is changed or a different one is returned, so callers should use the result.
     */
    TaskInfo withTag(String tag);

    /**
     * 获取任务逻辑名称
     */
    String getName();
    /**
     * 获取备用下载地址列表
     *
     * @return 备用 URL 列表
     */
    List<String> getBackupUrls();

    /**
     * 获取 Cookie 字符串
     */
    String getCookie();

    /**
     * 获取远程文件总大小
     */
    long getTotalBytes();

    /**
     * 获取文件 ETag
     */
    String getEtag();

    /**
     * 获取已下载的字节数
     */
    long getDownloadedBytes();

    /**
     * 获取任务创建时间戳
     */
    long getCreatedAt();

    /**
     * 获取文件的 Mime 类型
     */
    String getMimeType();

    /**
     * 获取 User-Agent 字符串
     */
    String getUserAgent();


    /**
     * 获取请求头
     */
    Map<String, String> getHeaders();

    /**
     * 是否已暂停
     */
    boolean isPaused();

    /**
     * 是否处于删除中状态
     */
    boolean isDeleted();

    /**
     * 判断任务是否已结束
     */
    boolean isFinished();

    /**
     * 获取全路径
     */
    String getPath();

    /**
     * 获取临时文件路径
     */
    String getTempPath();

    /**
     * 导出当前任务为 JSON 格式
     */
    JSONObject toJson();

    /**
     * 是否已被取消
     */
    boolean isCanceled();

    /**
     * 获取任务状态码
     */
    int getStatus();

    /**
     * 获取当前提示信息
     */
    String getMessage();

    /**
     * 是否为静默执行
     */
    boolean isSilent();

    /**
     * 获取标签信息
     */
    String getLabel();

    /**
     * 获取下载通道标识
     */
    String getChannel();

    /**
     * 获取任务的分类信息
     */
    String getCategory();

    /**
     * 获取下载记录对象
     */
    DownloadRecord getRecord();

    /**
     * 获取任务的分段信息列表
     */
    List<String> getSegments();

    /**
     * 获取扩展字段集合
     */
    JSONObject getExtras();

}
