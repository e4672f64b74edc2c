/*
 * Contract for per-download settings: retry count, priority and an enabled switch that have
 * setters, plus read-only network, resume and foreground flags.
 */
package download.config;

public interface DownloadSettings {
    int getRetryCount();
    void setRetryCount(int count);
    void setEnabled(boolean b);
    int getPriority();
    void setPriority(int priority);

    boolean isWifiOnly();

    boolean isAllowMobile();

    boolean isAllowResume();

    boolean isForeground();

    boolean isEnabled();
}
