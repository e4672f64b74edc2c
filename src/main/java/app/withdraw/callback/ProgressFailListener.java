package app.withdraw.callback;

/**
 * In getRedPacketReward, a success reply that does not parse fires neither method.
 */
public interface ProgressFailListener {
    /**
     * 任务进度更新
     *
     * @param newCount        新的完成数值
     * @param incrementalCount 新增数值
     */
    void onProgress(float newCount, float incrementalCount);

    void onFail(String failReason);
}
