package app.callback;

import androidx.annotation.NonNull;

import download.model.DownloadStatus;

/**
 * Simplified progress listener interface.
 */
public interface ProgressListener {

    /**
     * Progress update callback.
     *
     * @param callback Progress information
     */
    void onProgress(@NonNull DownloadStatus callback);

    /**
     * Progress end callback.
     *
     * @param callback Final progress information
     */
    void onProgressEnd(@NonNull DownloadStatus callback);
}
