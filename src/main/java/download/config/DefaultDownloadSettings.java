/*
 * Supplies fixed download settings: only the enabled flag is stored, starting true and changed
 * through setEnabled, while the other getters return constant values (resume allowed, zero
 * retries, priority 0, not Wi-Fi-only, no mobile data, not foreground).
 */
package download.config;

@Deprecated
public class DefaultDownloadSettings implements DownloadSettings {
    private boolean enabled = true;

    @Override
    public void setRetryCount(int count) {

    }

    @Override
    public void setEnabled(boolean b) {
        this.enabled = b;
    }


    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public boolean isWifiOnly() {
        return false;
    }

    @Override
    public boolean isAllowMobile() {
        return false;
    }

    @Override
    public boolean isAllowResume() {
        return true;
    }

    @Override
    public boolean isForeground() {
        return false;
    }

    /**
     * Reflects the most recent setEnabled call, or true if setEnabled was never called.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }



}
