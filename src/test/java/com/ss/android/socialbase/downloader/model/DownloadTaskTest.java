/*
 * Runs real DownloadTask downloads against a local HttpServer, so the task's chunk split, range
 * offsets and retries can be seen in the Range headers the server receives. The server answers
 * HEAD with the size and GET with the full body or the asked byte range. It can also fail a set
 * number of GETs with 500 through failuresLeft. Each test builds a task with task(), waits on its
 * Recorder with await(), and compares the saved file with body. The ranges list is shared by all
 * downloads, so a test clears it between downloads.
 */
package com.ss.android.socialbase.downloader.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ActivityManager2;
import app.download.aidl.BaseNotifier;

/** The download rules a task runs by: chunk split, chunk ends (range offsets) and retries. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * 300,000 splits evenly into three chunks of 100,000 bytes.
     */
    private static final int SIZE = 300_000;
    private final byte[] body = new byte[SIZE];
    /**
     * Written from the server's handler thread while the test thread reads it, hence the
     * synchronized wrapper.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Counts down once per GET, so setting it to 1 fails only the first GET after it is set.
     */
    private final AtomicInteger failuresLeft = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // As at app start (ToSdk.init), the application is registered for the downloader's set-up.
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // A fixed seed makes the body the same on every run.
        new Random(4).nextBytes(body);
        // Port 0 asks for any free port; task() reads the real port back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** HEAD gives the size; GET honours "bytes=a-b" with 206; failuresLeft GETs answer 500 first. */
    private void serve(HttpExchange exchange) throws IOException {
        // The task requests a HEAD first, since task() sets setNeedHeadRequest(true). A length of
        // -1 sends headers with no body.
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(SIZE));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Recorded before the failure check, so a failed attempt also shows up in ranges.
        ranges.add(range == null ? "none" : range);
        // getAndDecrement compares the old value: with 1 set, the first GET sees 1 and fails, and
        // the next sees 0 and is served. The counter then keeps going below zero.
        if (failuresLeft.getAndDecrement() > 0) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] out = body;
        int code = 200;
        if (range != null) {
            // The end in "bytes=a-b" is inclusive, hence the +1: "bytes=100000-199999" copies
            // body[100000..200000), which is 100,000 bytes.
            String[] bounds = range.substring("bytes=".length()).split("-");
            out = Arrays.copyOfRange(body, Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]) + 1);
            code = 206;
        }
        // The exact length is declared, so the client reads a fixed-length body.
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * Keeps the first terminal callback of a download. The fields are volatile because the
     * callbacks may be written on another thread while await polls them.
     */
    private static class Recorder extends BaseNotifier {
        volatile DownloadInfo succeeded;
        volatile BaseException failure;

        @Override
        public void onSuccess(DownloadInfo info) {
            succeeded = info;
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            failure = e;
        }
    }

    /**
     * Each task downloads one file name from the local server into dir. The recorder is attached
     * as the main listener.
     */
    private DownloadTask task(String name, File dir, Recorder recorder) {
        return new DownloadTask()
                .setUrls(Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name))
                .setSaveDir(dir.getAbsolutePath())
                .setFileName(name)
                .setNeedHeadRequest(true)
                .addMainTask(recorder);
    }

    /**
     * Polls for up to 20 s, idling the main looper each round so callbacks posted to it are
     * delivered. On timeout it simply returns, which leaves the assertions after it to fail.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (recorder.succeeded == null && recorder.failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void assertFile(File dir, String name, Recorder recorder) throws IOException {
        // The failure text goes into the message, so a timeout and a failed download can be told
        // apart.
        assertNotNull("failed: " + recorder.failure, recorder.succeeded);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test
    public void segmentCalculatorSplitsTheFileIntoRangesAndTheDefaultKeepsOne() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        Recorder single = new Recorder();
        task("one.bin", dir, single).download();
        await(single);
        assertFile(dir, "one.bin", single);
        // Without a segment calculator the file comes in one GET with no Range header.
        assertEquals(Collections.singletonList("none"), ranges);

        ranges.clear();
        Recorder split = new Recorder();
        // A calculator returning 3 splits 300,000 bytes into three chunks of 100,000 each.
        task("three.bin", dir, split).setSegmentCalculator(length -> 3).download();
        await(split);
        assertFile(dir, "three.bin", split);
        assertEquals(3, split.succeeded.getChunkCount());
        // Chunks are requested on separate connections and can reach the server in any order, so
        // the list is sorted before it is compared.
        List<String> sorted = new ArrayList<>(ranges);
        Collections.sort(sorted);
        assertEquals(Arrays.asList("bytes=0-99999", "bytes=100000-199999", "bytes=200000-299999"), sorted);
    }

    @Test
    public void rangeOffsetCalculatorMovesEachChunkEnd() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        Recorder recorder = new Recorder();
        task("moved.bin", dir, recorder)
                .setSegmentCalculator(length -> 3)
                .setDownloadSetting((currentEnd, totalEnd) -> currentEnd + 50_000L)
                .download();
        await(recorder);

        assertFile(dir, "moved.bin", recorder);
        List<String> sorted = new ArrayList<>(ranges);
        Collections.sort(sorted);
        assertEquals(Arrays.asList("bytes=0-149999", "bytes=150000-299999"), sorted);
    }

    @Test
    public void failedAttemptIsRetriedAfterThePolicyDelayUntilRetriesRunOut() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        List<Integer> delaysAsked = Collections.synchronizedList(new ArrayList<Integer>());
        List<Integer> retryErrors = Collections.synchronizedList(new ArrayList<Integer>());

        // Only the first GET of this download fails with 500.
        failuresLeft.set(1);
        Recorder retried = new Recorder();
        task("retry.bin", dir, retried)
                .setRetryCount(2)
                .setDownloadListener((retryCount, quality) -> {
                    assertNotNull(quality);
                    delaysAsked.add(retryCount);
                    return 10;
                })
                .setProgressCallback((info, e, times) -> retryErrors.add(e.getErrorCode()))
                .download();
        await(retried);
        assertFile(dir, "retry.bin", retried);
        // One failure with two retries allowed means one retry, numbered 1.
        assertEquals(Collections.singletonList(1), delaysAsked);
        assertEquals(Collections.singletonList(1004), retryErrors);

        failuresLeft.set(1);
        Recorder noRetry = new Recorder();
        // The default task has no retries, so the single 500 ends the download with the same error
        // code, and its message mentions the status.
        task("noretry.bin", dir, noRetry).download();
        await(noRetry);
        assertNull(noRetry.succeeded);
        assertEquals(1004, noRetry.failure.getErrorCode());
        assertTrue(noRetry.failure.getErrorMessage().contains("500"));
    }
}
