package app.withdraw.callback;

/**
 * onUpdate takes the increment first, the reverse order of ProgressFailListener.onProgress.
 */
public interface ActionListener {
    /**
     * 渲染任务完成时回调
     */
    void onShow();

    /**
     * @param incrementalCount 单次完成数值
     * @param newCount        当前完成的总数值
     */
    void onUpdate(float incrementalCount, float newCount);

    /**
     * @param failReason 失败原因
     */
    void onFailure(String failReason);
}
