package app.download.aidl;

/**
 * 进度检测接口。
 */
public interface ProgressChecker {
    /**
     * 执行一次进度检测。
     * @param downloadedBytes 当前进度量。
     * @param totalBytes 总进度量。
     * @param completionAction 传入的动作。
     * @return 检测结果。
     */
    boolean checkProgress(long downloadedBytes, long totalBytes, Action completionAction);
}
