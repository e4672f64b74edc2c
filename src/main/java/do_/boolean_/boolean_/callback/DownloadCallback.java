/*
 * Callback contract: one result with a success flag, then completion.
 */
package do_.boolean_.boolean_.callback;

public interface DownloadCallback {

    void onResult(String real,boolean success);

    void onComplete();
}
