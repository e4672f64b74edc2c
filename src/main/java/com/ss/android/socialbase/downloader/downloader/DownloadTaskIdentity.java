package com.ss.android.socialbase.downloader.downloader;

/**
 * Download task identity interface
 * <p>
 * Provides access to download task's key, name, and type
 */
public interface DownloadTaskIdentity {

    /**
     * Get task key
     *
     * @return Task key string
     */
    String getTaskKey();

    /**
     * Get task name
     *
     * @return Task name string
     */
    String getTaskName();

    /**
     * Get task type
     *
     * @return Task type identifier
     */
    int getTaskType();
}
