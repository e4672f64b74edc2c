/*
 * Mutable record of a download's URL, directory, file name, size and tag. The three-argument
 * constructor fills the URL, directory and name, leaving size at 0 and tag null.
 */
package download.model;

public class DownloadRecord {

    private String url;
    private String path;
    private String name;
    private long size;
    private String tag;


    /**
     * The fileDir argument is stored as path, so getPath returns a directory rather than a full
     * file path.
     */
    public DownloadRecord(String url, String fileDir, String fileName) {
        this.url = url;
        this.path = fileDir;
        this.name = fileName;
    }

    public DownloadRecord() {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String fileDir) {
        this.path = fileDir;
    }

    public void setName(String fileName) {
        this.name = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
