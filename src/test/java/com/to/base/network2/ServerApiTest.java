/*
 * One test fetches remote config "protocol" after clearing ServerApi's upload flag and starting
 * the SDK, and counts the callbacks in a two-slot array. It then polls, alternating real sleeps
 * that let the client's worker threads run with one-second advances of the main looper that fire
 * queued retries. Polling ends when a failure arrives or after 200 rounds. It expects one failure
 * and no success.
 */
package com.to.base.network2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import ads.config.AppConfig;
import ads.config.RemoteConfig;

/**
 * The server client: the backend's address is hidden, so a request goes out and takes the code's
 * own failure path. A call made before the device upload has a traceId waits in the queue; when
 * that upload fails the call still ends, through its callback, after its retries.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @Test
    public void configRequestFailsThroughItsCallback() throws Exception {
        // A fresh process: an upload left unanswered by an earlier test of this JVM (its answer
        // was posted to that test's main looper) must not count as running.
        Field uploading = ServerApi.class.getDeclaredField("uploadingCommonUser");
        uploading.setAccessible(true);
        // Unlike ServerApiReset.reset, only the flag is cleared here; pendingRequests keeps
        // whatever it holds.
        uploading.setBoolean(null, false);
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init2(app, new SdkConfig2.Builder().setAppKey("app-key-test").build());
        // Slot 0 counts successes and slot 1 failures; an array is used because the anonymous
        // callback cannot assign to a local.
        final int[] results = {0, 0};

        RemoteConfig.fetchConfig("protocol", new RemoteConfig.ConfigCallback() {
            @Override
            public void onSuccess(AppConfig appConfig) {
                results[0]++;
            }

            @Override
            public void onFailure() {
                results[1]++;
            }
        });
        // requests run on the client's worker threads, retries on the main looper (5, 10, 30 s)
        for (int i = 0; i < 200 && results[1] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(0, results[0]);
        // Exactly one failure: the loop stops at the first one, so a second failure in that same
        // round would show up here.
        assertEquals(1, results[1]);
    }
}
