package app.download.aidl;

/**
 * 通用动作钩子（接口 Action）。
 */
public interface Action {
    /**
     * 执行自定义动作。
     */
    void run();
}
