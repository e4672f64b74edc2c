// Stand-in for the socialbase downloader: told when the download service connects or goes away.
package com.ss.android.socialbase.downloader.downloader;

public interface ServiceStatusListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
