/*
 * Plants three equal copies of one file, opens the deep-clean page of MainActivity and waits for
 * the duplicates row to show its size. It then opens the detail fragment and confirms the delete
 * through the alert dialog. The result activity's extra and the files left on disk are checked
 * last.
 */
package com.lanlevio.cleaner.v.a;

import static com.lanlevio.cleaner.CleanerTestSupport.plant;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.tap;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.dialog.AlertDialogFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.RepeatFileDetailFragment;
import com.lib.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Job 3: the deep-clean tab finds duplicate files; confirming the delete keeps one copy and the result shows the freed size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h2400dp")
public class DeepCleanJobTest {

    @Test
    public void duplicatesFoundConfirmedAndDeleted() throws Exception {
        File a = plant("Download/song.mp3", 1000);
        File b = plant("Music/song.mp3", 1000);
        // Three copies of 1000 bytes: 3000 in total, of which 2000 can be deleted.
        File c = plant("Pictures/song.mp3", 1000);

        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 1 of the pager holds the deep-clean list, which has four rows once it is bound.
        pager.setCurrentItem(1);
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 4);
        // the duplicates row (type 3) shows the size once the search is done
        TextView duplicates = rows.getChildAt(3).findViewById(R.id.tv_size);
        // The size shown covers every copy: 3000 / 1024 ≈ 2.93KB.
        waitFor(() -> "2.93KB".contentEquals(duplicates.getText()));
        tap(rows.getChildAt(3).findViewById(R.id.root));

        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
        assertEquals(RepeatFileDetailFragment.class, detail.getClass());
        View delete = detail.getView().findViewById(R.id.tv_delete);
        // The delete button stays disabled until the detail fragment has its selection ready.
        waitFor(delete::isEnabled);
        tap(delete);
        // The confirmation is shown as the first child fragment of the detail fragment, not as a
        // fragment of the activity.
        AlertDialogFragment dialog = (AlertDialogFragment) detail.getChildFragmentManager().getFragments().get(0);
        tap(dialog.getView().findViewById(R.id.tv_yes));

        Intent result = waitForStarted(main, CommonCleanResultActivity.class);
        // The freed size passed to the result screen is 2000, the two deleted copies.
        assertEquals(2000L, result.getLongExtra("intent_key_clean_size", 0));
        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0) + (c.exists() ? 1 : 0));
    }
}
