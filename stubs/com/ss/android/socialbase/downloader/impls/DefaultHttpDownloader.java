// Stand-in for the socialbase downloader: GET connections made with the component manager's OkHttp client.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.StringPair;
import com.ss.android.socialbase.downloader.network.ConnectionResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class DefaultHttpDownloader implements com.ss.android.socialbase.downloader.network.HttpDownloader {
    public DefaultHttpDownloader() {
    }

    @Override
    public ConnectionResult downloadWithConnection(int downloadId, String url, List<StringPair> headers) throws IOException {
        final Response response = DefaultHttpService.execute(url, headers, false);
        return new ConnectionResult() {
            @Override
            public InputStream getInputStream() throws IOException {
                if (response.body() == null) {
                    throw new IOException("no body");
                }
                return response.body().byteStream();
            }

            @Override
            public int getResponseCode() {
                return response.code();
            }

            @Override
            public String getResponseHeaderField(String name) {
                return response.header(name);
            }

            @Override
            public void cancel() {
                response.close();
            }
        };
    }
}
