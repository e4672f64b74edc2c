// Stand-in for the socialbase downloader: the GET connection service.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.StringPair;

import java.io.IOException;
import java.util.List;

public interface HttpDownloader {
    ConnectionResult downloadWithConnection(int downloadId, String url, List<StringPair> headers) throws IOException;
}
