/*
 * Tests DownloadConfirmActivity against a local JDK HTTP server: "/ad.apk" answers 200 with
 * 300,000 random bytes, and "/gone.apk" answers 404 with no body. confirmDownload launches the
 * prompt, builds the captured activity, presses the positive button so the supplied lambda starts
 * a DownloadTask, and checks that the activity is finishing. waitFor then polls until the Recorder
 * sees success or failure, or until 20 s pass. The tests compare the saved file byte for byte with
 * the served data, or check the 404 failure and that no file was left.
 */
package do_.boolean_.boolean_.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import app.core.ActivityManager2;
import app.download.aidl.BaseNotifier;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmActivityTest {
    private HttpServer server;
    private final byte[] apk = new byte[300_000];

    @Before
    public void startServer() throws Exception {
        // The fixed seed 9 gives the same bytes on every run.
        new Random(9).nextBytes(apk);
        // Port 0 lets the system pick a free port, which url() reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.apk", exchange -> {
            // The declared length equals the array size, so the client gets a fixed-length body of
            // 300,000 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/gone.apk", exchange -> {
            // A response length of -1 sends no body, so the 404 carries only headers.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Records what the downloader reports to the task's main listener. */
    private static class Recorder extends BaseNotifier {
        /**
         * The Recorder's fields are only read after waitFor has returned.
         */
        int progressCalls;
        DownloadInfo succeeded;
        BaseException failure;

        @Override
        public void onProgress(DownloadInfo info) {
            progressCalls++;
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            succeeded = info;
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            failure = e;
        }
    }

    /** Shows the prompt as the app does and presses "确定", which starts the download task. */
    private void confirmDownload(String name, String url, File dir, Recorder recorder) {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start (ToSdk.init) registers the application; the downloader takes its context from there.
        ActivityManager2.getInstance().setApplication(app);
        // The task is wrapped in a lambda, so nothing downloads until the prompt's positive button
        // runs it.
        DownloadConfirmActivity.launch(app, name, () -> new DownloadTask()
                .setUrls(Collections.singletonList(url))
                .setSaveDir(dir.getAbsolutePath())
                .setFileName(name)
                .addMainTask(recorder)
                .download());
        // launch is given the application, so the started intent is read from the application's
        // shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadConfirmActivity.class.getName(), started.getComponent().getClassName());
        DownloadConfirmActivity activity = Robolectric.buildActivity(DownloadConfirmActivity.class, started).setup().get();
        // The prompt is expected to be the latest AlertDialog once setup() has run.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, including the activity finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void waitFor(Recorder recorder) throws InterruptedException {
        // A 20 s real-time limit; a success or a failure ends the wait sooner.
        long end = System.currentTimeMillis() + 20_000;
        while (recorder.succeeded == null && recorder.failure == null && System.currentTimeMillis() < end) {
            // Each round idles the main looper so that callbacks the downloader posts there are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle delivers anything posted after the loop's final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingDownloadsTheApkToDiskAndReportsProgress() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        Recorder recorder = new Recorder();

        confirmDownload("ad.apk", url("/ad.apk"), dir, recorder);
        waitFor(recorder);

        assertNotNull("download did not finish: " + recorder.failure, recorder.succeeded);
        assertTrue(recorder.progressCalls > 0);
        // getCurrentBytes equal to 300,000 shows the whole body arrived.
        assertEquals(apk.length, recorder.succeeded.getCurrentBytes());
        assertTrue(recorder.succeeded.isFinished());
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "ad.apk").toPath()));
    }

    @Test
    public void failingUrlReachesTheFailureListener() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        Recorder recorder = new Recorder();

        confirmDownload("gone.apk", url("/gone.apk"), dir, recorder);
        waitFor(recorder);

        assertNotNull(recorder.failure);
        // The reported error message must contain the status code 404.
        assertTrue(recorder.failure.getErrorMessage().contains("404"));
        // No file is left under the requested name after the failed download.
        assertFalse(new File(dir, "gone.apk").exists());
    }
}
