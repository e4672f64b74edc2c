/*
 * Measures download speed by timing one file download through FileDownloader, on RxJava io
 * threads. fetchDownloadUrl reads text from a URL built with CryptoUtil.decode and stores the
 * first pattern match in the static downloadUrl. startTest uses that URL when set, then the remote
 * config URL, then DEFAULT_TEST_URL. The speed goes to the listener's onSpeed and failures go to
 * onError. cancel stops the current download once its Call exists.
 */
package com.lanlevio.cleaner.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.to.base.common.AppLog;
import com.to.base.common.CryptoUtil;

import ads.config.RemoteConfig;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SpeedTester implements SpeedTestListener {
    private static final String DEFAULT_TEST_URL =
            "http://files.example/speed-test/sample";
    private static final String TAG = "SpeedTester";
    private Call call;
    /**
     * Static and shared by all instances. It is written on an io thread by fetchDownloadUrl and
     * read by startTest, so a test started before the lookup finishes falls back to the other
     * URLs.
     */
    private static String downloadUrl;

    @SuppressLint("CheckResult")
    public static void fetchDownloadUrl() {
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    URL url = new URL(CryptoUtil.decode(""));
                    InputStream is = url.openStream();
                    InputStreamReader isr = new InputStreamReader(is, "utf-8");
                    BufferedReader br = new BufferedReader(isr);
                    String data = "";
                    StringBuilder builder = new StringBuilder();
                    // Rebuilds the whole response text with line breaks kept, so the pattern below
                    // runs over all of it at once.
                    while ((data = br.readLine()) != null) {
                        builder.append(data).append("\n");
                    }
                    br.close();
                    is.close();
                    isr.close();


                    Pattern pattern = Pattern.compile(CryptoUtil.decode(""));
                    Matcher matcher = pattern.matcher(builder.toString());
                    String zertonUrl = null;
                    // Keeps the first match that is not empty, skipping zero-length matches.
                    while (matcher.find()) {
                        zertonUrl = matcher.group();
                        if (!TextUtils.isEmpty(zertonUrl)) {
                            break;
                        }
                    }

                    emitter.onNext(zertonUrl);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String zeraoUrl) throws Exception {
                        // Runs on an io thread. From here on, every later startTest in the process
                        // uses this URL first.
                        downloadUrl = zeraoUrl;
                        AppLog.d(TAG, "found download url = " + downloadUrl);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //Nothing.
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void startTest(final SpeedResultListener listener) {
        // The download starts inside subscribe, and FileDownloader's callbacks complete the
        // emitter later. The Observable therefore ends only when that download succeeds or fails.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                Context context = BaseApplication.getInstance();
                // The test file goes to the app's OBB directory when one exists, otherwise to the
                // external storage root.
                String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (context.getObbDir() != null) {
                    downloadDir = context.getObbDir().getAbsolutePath();
                }
                RemoteConfig config = null;
                AppLog.d(TAG,
                        "sDownloadTestUrl = " + downloadUrl,
                        "getDownloadSpeedTestUrl = " + config.getSpeedTestUrl());

                // The empty first branch keeps the fetched URL. Only when it is empty does the
                // choice fall to the config URL, and then to the default.
                String testUrl = downloadUrl;
                if (!TextUtils.isEmpty(testUrl)) {

                } else if (!TextUtils.isEmpty(config.getSpeedTestUrl())) {
                    testUrl = config.getSpeedTestUrl();
                } else {
                    testUrl = DEFAULT_TEST_URL;
                }


                // Timing starts before the request is enqueued, so the measured cost includes
                // connection setup as well as the transfer.
                final long startTime = System.currentTimeMillis();
                AppLog.d(TAG, "download url = " + testUrl);
                // The call field is set only after download returns, so a cancel made before that
                // point has nothing to cancel.
                call = FileDownloader.getInstance()
                        .download(testUrl, downloadDir, new FileDownloader.DownloadListener() {


                            @Override
                            public void onSuccess(File file) {
                                long when = System.currentTimeMillis();
                                long cost = when - startTime;
                                long size = file.length();
                                // Converts bytes per millisecond into bytes per second: 2000000
                                // bytes in 4000 ms gives 500000. The file is deleted once its size
                                // has been read.
                                long speed = 1000 * size / cost;
                                FileUtils.deleteFile(file);
                                emitter.onNext(speed);
                                emitter.onComplete();
                                AppLog.d(TAG,
                                        startTime, when, cost, size,
                                        speed + "B/S");
                            }

                            @Override
                            public void onProgress(int currentLength) {
                                AppLog.d(TAG, "onDownloading", currentLength);
                            }

                            // Wraps the message in a Throwable so it reaches the error consumer
                            // below and, from there, listener.onError.
                            @Override
                            public void onFailure2(String msg) {
                                emitter.onError(new Throwable(msg));
                                AppLog.d(TAG, "onDownloadFailed", msg);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    // With a null listener the result is dropped without notice.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (listener != null) {
                            listener.onSpeed(aLong);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onError(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Cancels only the download this instance started most recently. OkHttp then reports the
     * cancellation through onFailure2, which ends in onError.
     */
    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addListener(SpeedResultListener listener) {
    }

    @Override
    public void removeListener(SpeedResultListener listener) {
    }
}
