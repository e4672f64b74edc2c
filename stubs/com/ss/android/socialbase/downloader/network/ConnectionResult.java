// Stand-in for the socialbase downloader: an open GET connection and its body.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public interface ConnectionResult extends HttpResponse {
    InputStream getInputStream() throws IOException;
}
