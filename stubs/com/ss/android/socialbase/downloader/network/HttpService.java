// Stand-in for the socialbase downloader: the HEAD request service.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.StringPair;

import java.io.IOException;
import java.util.List;

public interface HttpService {
    HttpResponse request(String url, List<StringPair> headers) throws IOException;
}
