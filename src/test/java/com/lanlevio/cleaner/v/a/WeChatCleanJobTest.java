package com.lanlevio.cleaner.v.a;

import static com.lanlevio.cleaner.CleanerTestSupport.homePart;
import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 5: WeChat clean finds the WeChat junk and cache files the rules name and one tap cleans them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class WeChatCleanJobTest {

    @Test
    public void weChatJunkScannedAndCleaned() throws Exception {
        File log = plant("tencent/MicroMsg/xlog/1.xlog", 2000);
        File temp = plant("tencent/MicroMsg/CDNTemp/t.tmp", 1000);

        ChatCleanActivity screen = openFromHome().get();
        RecyclerView list = screen.findViewById(R.id.rcv_cleaner);
        tap(list.getChildAt(0).findViewById(R.id.tv_one_key_clean));

        Intent result = waitForStarted(screen, CommonCleanResultActivity.class);
        assertEquals(3000L, result.getLongExtra("intent_key_clean_size", 0));
        assertFalse(log.exists());
        assertFalse(temp.exists());
    }

    /** Turning the screen keeps one header and the rows found once: the kept view model is not scanned again. */
    @Test
    public void recreatedScreenKeepsItsRowsOnce() throws Exception {
        plant("tencent/MicroMsg/xlog/1.xlog", 2000);
        plant("tencent/MicroMsg/CDNTemp/t.tmp", 1000);
        ActivityController<ChatCleanActivity> screen = openFromHome();
        int rows = ((RecyclerView) screen.get().findViewById(R.id.rcv_cleaner)).getAdapter().getItemCount();

        screen.recreate();
        Thread.sleep(1000); // room for a second scan, had one started
        RecyclerView again = screen.get().findViewById(R.id.rcv_cleaner);
        waitFor(() -> again.getChildCount() > 0 && again.getChildAt(0).findViewById(R.id.tv_total_size) != null);
        assertEquals(rows, again.getAdapter().getItemCount());
        assertEquals("2.93KB", ((TextView) again.getChildAt(0).findViewById(R.id.tv_total_size)).getText().toString());
    }

    /** Opens WeChat clean from the home page's entry and waits until its header shows the 3000 bytes planted. */
    private static ActivityController<ChatCleanActivity> openFromHome() throws Exception {
        MainActivity main = startMain();
        RecyclerView entries = homePart(main, R.id.fragment_entries).findViewById(R.id.rcv);
        waitFor(() -> entries.getChildCount() == 4);
        // the home page's own WeChat scan ends first (both scans share WxCleanManager) and records what it found
        waitFor(() -> SharedPrefs.getNamed("cleaner_cache").getLong("key_main_entry_we_chat", -1) == 3000L);
        tap(entries.getChildAt(1));
        Intent start = waitForStarted(main, ChatCleanActivity.class);

        ActivityController<ChatCleanActivity> screen = Robolectric.buildActivity(ChatCleanActivity.class, start).setup();
        RecyclerView list = screen.get().findViewById(R.id.rcv_cleaner);
        // the header shows the junk and cache found
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_total_size) != null
                && "2.93KB".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_total_size)).getText()));
        return screen;
    }
}
