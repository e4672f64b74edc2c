/*
 * Carries the settings of a single download, such as its URL, save directory, file name, MIME
 * type, ETag and referer, and hands them to callers through the RequestOptions getters. Values
 * enter only through the nested Builder, whose build() passes the builder to a private constructor
 * that copies each field across. None of the methods alters a field after construction, so an
 * instance keeps the values it was built with for its whole life.
 */
package download.config;

import org.json.JSONObject;

/**
 * Holds one download's options and exposes them through RequestOptions. The public no-arg
 * constructor leaves every reference null and every flag false. Only the private Builder
 * constructor fills the fields.
 */
@Deprecated
public class DownloadOptions implements RequestOptions {

    /**
     * 下载任务标签。
     */
    private String tag;

    /**
     * 下载任务标题。
     */
    private String title;

    /**
     * 是否支持断点续传。
     */
    private boolean resumable;



    /**
     * 下载链接地址。
     */
    private String url;

    /**
     * 下载文件保存目录。
     */
    private String filePath;

    /**
     * 下载文件名。
     */
    private String fileName;

    /**
     * MIME 类型。
     */
    private String mimeType;

    /**
     * ETag 校验标识。
     */
    private String eTag;

    /**
     * 附加请求头。
     */
    private String extraHeaders;

    /**
     * HTTP Referer 字段。
     */
    private String referer;

    /**
     * 当前任务状态。
     */
    private String status;

    /**
     * 文件校验值。
     */
    private String checksum;

    /**
     * 扩展字段。
     */
    private Object extra;

    /**
     * 下载任务是否处于暂停状态。
     */
    private boolean paused;

    /**
     * 任务是否已完成。
     */
    private boolean completed;

    /**
     * 任务是否已被删除。
     */
    private boolean deleted;

    /**
     * 下载任务描述信息。
     */
    private String description;



    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getChecksum() {
        return null;
    }

    @Override
    public void setChecksum(String checksum) {

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Returns the save directory on its own; the file name is kept in a separate field and is read
     * through getFileName.
     */
    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getETag() {
        return eTag;
    }

    @Override
    public String getReferer() {
        return referer;
    }

    /**
     * Returns the stored reference itself rather than a copy, so changes made to a mutable extra
     * object are visible to every holder of this options instance.
     */
    @Override
    public Object getExtra() {
        return extra;
    }

    /**
     * Both flags are false on an instance made with the no-arg constructor, and otherwise hold
     * whatever the Builder carried when build() ran.
     */
    @Override
    public boolean isResumable() {
        return resumable;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    public DownloadOptions() {

    }

    /**
     * Copies all seventeen builder fields one to one. A field added to both classes must also be
     * copied here, or built instances silently keep the Java default (null or false) for it.
     */
    private DownloadOptions(Builder builder) {
        this.title = builder.title;
        this.resumable = builder.resumable;
        this.url = builder.url;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.mimeType = builder.mimeType;
        this.eTag = builder.eTag;
        this.extraHeaders = builder.extraHeaders;
        this.referer = builder.referer;
        this.status = builder.status;
        this.checksum = builder.checksum;
        this.extra = builder.extra;
        this.paused = builder.paused;
        this.completed = builder.completed;
        this.deleted = builder.deleted;
        this.description = builder.description;
        this.tag = builder.tag;
    }

    /**
     * Mirrors the field list of the outer class so that the private constructor can read each
     * value directly.
     */
    public static final class Builder {
        private String tag;
        private String title;
        private boolean resumable;
        private String url;
        private String filePath;
        private String fileName;
        private String mimeType;
        private String eTag;
        private String extraHeaders;
        private String referer;
        private String status;
        private String checksum;
        private Object extra;
        private boolean paused;
        private boolean completed;
        private boolean deleted;
        private String description;

        public Builder() {

        }

        /**
         * Each call creates a new DownloadOptions from the builder's current values, so one
         * builder can produce several instances; later changes to the builder do not reach
         * instances already built.
         */
        public DownloadOptions build() {
            return new DownloadOptions(this);
        }
    }
}
