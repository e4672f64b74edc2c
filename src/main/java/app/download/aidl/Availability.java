package app.download.aidl;

/**
 * 可用性判定接口。
 */
public interface Availability {
    /**
     * 判定功能是否启用。
     * @return true 表示启用。
     */
    boolean isAvailable();
}
