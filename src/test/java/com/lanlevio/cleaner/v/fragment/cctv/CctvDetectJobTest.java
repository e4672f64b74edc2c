/*
 * Opens the camera-detect screen the way the tools row does once the reward video ends, then
 * builds the started activity and waits for its detect fragment to give way to a result fragment.
 */
package com.lanlevio.cleaner.v.fragment.cctv;

import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12: the camera-detect screen, opened after the reward video, runs the detect animation and shows the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class CctvDetectJobTest {

    @Test
    public void detectRunsToResult() throws Exception {
        MainActivity main = startMain();
        // the tools row opens the detector once its reward video is watched (the ad layer's part);
        // this is the call it makes then
        CctvDetectActivity.start(main, true);
        Intent start = waitForStarted(main, CctvDetectActivity.class);

        // Robolectric only records started intents, so the screen is built by hand from the
        // captured intent and taken through setup to resumed.
        CctvDetectActivity screen = Robolectric.buildActivity(CctvDetectActivity.class, start).setup().get();
        // Right after setup the detect fragment fills its container, which means the animation has
        // started.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_detect) instanceof CctvDetectFragment);
        // Polls until the result container holds the common result fragment, which happens only
        // after the detect animation finishes.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_result) instanceof CommonCleanResultFragment);
    }
}
