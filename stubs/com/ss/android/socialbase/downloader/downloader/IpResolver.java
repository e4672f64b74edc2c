// Stand-in for the socialbase downloader: turns a task's two keys (url and save dir) into its id.
package com.ss.android.socialbase.downloader.downloader;

public interface IpResolver {
    int resolve(String host, String ip);
}
