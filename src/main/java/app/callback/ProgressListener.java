package app.callback;

import androidx.annotation.NonNull;

import download.model.ItemCallback;

/**
 * Simplified progress listener interface.
 */
public interface ProgressListener {

    /**
     * Progress update callback.
     *
     * @param callback Progress information
     */
    void onProgress(@NonNull ItemCallback callback);

    /**
     * Progress end callback.
     *
     * @param callback Final progress information
     */
    void onProgressEnd(@NonNull ItemCallback callback);
}
