package app.download.aidl;

/**
 * 启动与停止接口。
 */
public interface Lifecycle {
    /**
     * 启动。
     */
    void start();

    /**
     * 停止。
     */
    void stop();
}
