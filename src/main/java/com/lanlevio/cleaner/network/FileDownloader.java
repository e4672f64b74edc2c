/*
 * Downloads a URL into a directory with OkHttp and reports progress, the finished file or an error
 * message to a DownloadListener. The saved file is named after the URL's last path segment.
 * download enqueues the call and returns it at once, so callers can cancel it. The listener
 * methods run on OkHttp's callback thread, not the caller's. getInstance creates the singleton
 * lazily and without locking.
 */
package com.lanlevio.cleaner.network;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private final OkHttpClient client = new OkHttpClient();
    private static FileDownloader instance;

    private FileDownloader() {
    }

    private String fileNameFrom(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public Call download(final String url, final String dir, final DownloadListener listener) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-success status is turned into an exception so it reaches onFailure2
                    // through the catch below, with a message such as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ensureDirectory(dir);
                    is = response.body().byteStream();
                    // When the server sends no length, contentLength is -1 and sum never equals
                    // it, so the loop ends only when read returns -1.
                    long total = response.body().contentLength();
                    File file = new File(dir, fileNameFrom(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while (sum != total) {
                        len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a percentage of the announced length: 1024 of 4096 bytes
                        // gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onSuccess(file);
                } catch (Exception e) {
                    // Every failure here reaches the listener as a message, including a file that
                    // cannot be created and a stream broken by cancelling the Call.
                    listener.onFailure2(e.getMessage());
                } finally {
                    // Both streams are closed whatever happened above, and errors while closing
                    // are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
        return call;
    }

    private void ensureDirectory(String dir) {
        // The directory is created only when external storage is mounted. Otherwise a missing
        // directory makes the FileOutputStream fail, and that failure goes to onFailure2.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Callbacks for one download. onProgress receives the percentage computed in the read loop,
     * and onFailure2 covers both network and file errors.
     */
    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(int currentLength);

        void onFailure2(String msg);
    }
}
