/*
 * Describes a download to start, with its URL, name, tag, MIME type and save path, built through
 * the nested Builder's chained setters.
 */
package download.model;

public class DownloadRequest {
    public String url;
    public String name;
    /**
     * The constructor always replaces this empty default with Builder.tag, so a request built
     * without setTag ends up with a null tag rather than an empty string.
     */
    public String tag = "";
    public String mimeType;
    public String path;

    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.path = builder.path;
        this.name = builder.name;
        this.mimeType = builder.mimeType;
    }

    public static class Builder {
        private String url;
        private String tag;
        private String path;
        private String name;
        private String mimeType;

        public Builder() {

        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }

    }
}
