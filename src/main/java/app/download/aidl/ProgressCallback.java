/*
 * Local counterpart of IProcessAidlCallback: the same status and progress arguments, without
 * RemoteException.
 */
package app.download.aidl;

/**
 * Local form of IProcessAidlCallback: receives a status and a value for a process update.
 */
public interface ProgressCallback {
    void onProgress(int status, int progress);
}
