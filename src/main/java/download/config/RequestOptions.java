/*
 * Mostly read-only view of a download request; only the checksum and priority can be changed
 * through it.
 */
package download.config;

import org.json.JSONObject;

/**
 * What a download request exposes: where it comes from and goes to, its checks and its extras.
 */
public interface RequestOptions {
    String getTag();

    String getChecksum();

    void setChecksum(String checksum);

    String getTitle();

    void setPriority(int priority);

    int getPriority();

    String getUrl();

    String getFilePath();

    String getFileName();

    String getMimeType();

    String getETag();

    String getReferer();

    Object getExtra();

    boolean isResumable();

    boolean isPaused();

    JSONObject getExtraJson();

    JSONObject getParamsJson();
}
