// Stand-in for the socialbase downloader: the answer to a HEAD request.
package com.ss.android.socialbase.downloader.network;

public interface HttpResponse {
    int getResponseCode();

    String getResponseHeaderField(String name);

    void cancel();
}
