/*
 * Plants a video and a non-video file in one app's video cache dir, opens the short-video entry
 * from the home entries row, and builds the clean screen from its start intent. The test waits for
 * the scan to fill the list, then checks that the group is named from the rule because the app is
 * not installed. After the clean it checks that the result intent reports only the video's bytes
 * and that only the video was deleted.
 */
package com.lanlevio.cleaner.v.fragment.shortvideo;

import static com.lanlevio.cleaner.CleanerTestSupport.homePart;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 6: the short-video entry lists the cached videos of the video apps, under the apps' names, and cleans them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class ShortVideoJobTest {

    @Test
    public void videoCachesListedAndCleaned() throws Exception {
        // The only video file; its 4000 bytes must be the whole cleaned size.
        File video = plant("Android/data/com.smile.gifmaker/cache/.video_cache/v1.mp4", 4000);
        // Sits in the same cache dir but is not a video, so it is expected to be skipped and to
        // survive the clean.
        File other = plant("Android/data/com.smile.gifmaker/cache/.video_cache/index.db", 100);

        MainActivity main = startMain();
        RecyclerView entries = homePart(main, R.id.fragment_entries).findViewById(R.id.rcv);
        // The entries row holds four items once bound; index 2 is the short-video entry.
        waitFor(() -> entries.getChildCount() == 4);
        tap(entries.getChildAt(2));
        Intent start = waitForStarted(main, ShortVideoCleanActivity.class);

        ShortVideoCleanActivity screen = Robolectric.buildActivity(ShortVideoCleanActivity.class, start).setup().get();
        // the list shows once the scan found the videos; only video files count
        waitFor(() -> screen.findViewById(R.id.rcv) != null && ((RecyclerView) screen.findViewById(R.id.rcv)).getChildCount() > 0);
        // the app is not installed: its group shows the rule's app name
        assertEquals("快手", ((TextView) ((RecyclerView) screen.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tap(screen.findViewById(R.id.tv_clean));

        Intent result = waitForStarted(screen, CommonCleanResultActivity.class);
        // 4000 rather than 4100, because index.db is not counted.
        assertEquals(4000L, result.getLongExtra("intent_key_clean_size", 0));
        assertFalse(video.exists());
        assertTrue(other.exists());
    }
}
