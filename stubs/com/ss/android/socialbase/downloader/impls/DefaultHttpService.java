// Stand-in for the socialbase downloader: HEAD requests made with the component manager's OkHttp client.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.StringPair;
import com.ss.android.socialbase.downloader.network.HttpResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class DefaultHttpService implements com.ss.android.socialbase.downloader.network.HttpService {
    public DefaultHttpService() {
    }

    /** Sends the request; the host-ip hint header is for the connection layer and is not sent. */
    static Response execute(String url, List<StringPair> headers, boolean head) throws IOException {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new IOException("bad url: " + url, e);
        }
        if (headers != null) {
            for (StringPair header : headers) {
                if (header != null && header.getName() != null && header.getValue() != null
                        && !"ss_d_request_host_ip_114".equals(header.getName())) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
        }
        if (head) {
            builder.head();
        }
        return DownloadComponentManager.getOkHttpClient().newCall(builder.build()).execute();
    }

    @Override
    public HttpResponse request(String url, List<StringPair> headers) throws IOException {
        final Response response = execute(url, headers, true);
        return new HttpResponse() {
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
