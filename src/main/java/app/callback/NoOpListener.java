/*
 * Implements every task callback with an empty body, so a subclass can override only the events it
 * cares about and the rest do nothing.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.config.DownloadSettings;
import download.config.TaskCallbacks;
import download.config.TaskInfo;
import download.model.DownloadStatus;

/**
 * No-op listener implementation.
 * <p>
 * Provides default empty implementations, useful when only specific callbacks are needed.
 */
public class NoOpListener implements TaskCallbacks {
    @Override
    public void onStart() {}
    @Override
    public void onPrepared(@NonNull TaskInfo taskInfo, @Nullable DownloadSettings config) {}
    @Override
    public void onProgress(DownloadStatus status) {}
    /**
     * Segment callbacks also pass the segment index, which is ignored here along with the status.
     */
    @Override
    public void onSegmentProgress(DownloadStatus status, int segmentIndex) {}
    @Override
    public void onComplete(DownloadStatus status) {}
    @Override
    public void onSegmentComplete(DownloadStatus status, int segmentIndex) {}
    /**
     * Failures are ignored too, so a subclass that must react to errors has to override this.
     */
    @Override
    public void onFailed(DownloadStatus status) {}
}
