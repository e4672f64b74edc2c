/*
 * A single run method, with no arguments and no result, for passing a callback.
 */
package app.download.aidl;

public interface SimpleCallback {
    void run();
}
