/*
 * Exercises LotteryActivity, which is started with a config parsed from JSON and passed as an
 * intent extra. The spin test gives one six-prize list to both the activity's private prizeConfigs
 * field and the wheel, so the index the wheel stops on and the prize the activity reports refer to
 * the same entry. It then advances the looper clock and checks the drawn sector's position and the
 * prize dialog's text. The second test only checks the seven check-in day icons.
 */
package app.wxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeList;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;
import com.to.withdraw.widget.TurnTableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.core.ActivityManager2;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    private LotteryActivity activity;

    @Before
    public void setUp() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // The config carries only an id and a prize name. It reaches the activity under the key
        // "extra_activity_config".
        LotteryActivityConfig config = LotteryActivityConfig.fromJson("{\"id\":7,\"prizeName\":\"phone\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class)
                .putExtra("extra_activity_config", config);
        activity = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
    }

    /** The wheel stops with the drawn sector at its top and the screen then shows that sector's prize. */
    @Test
    public void wheelSpinsToPrizeAndShowsIt() throws Exception {
        LotteryPrizeList prizes = LotteryPrizeList.parse("[{\"id\":1,\"name\":\"a\",\"value\":1},{\"id\":2,\"name\":\"b\",\"value\":2},"
                + "{\"id\":3,\"name\":\"c\",\"value\":3},{\"id\":4,\"name\":\"d\",\"value\":4},{\"id\":5,\"name\":\"e\",\"value\":5},"
                + "{\"id\":6,\"name\":\"f\",\"value\":6}]");
        // the prize list the server would send (its address is hidden, so the request fails)
        Field field = LotteryActivity.class.getDeclaredField("prizeConfigs");
        field.setAccessible(true);
        field.set(activity, prizes.prizes);
        TurnTableView wheel = activity.findViewById(R.id.turntable_view);
        wheel.setPrizeConfig(prizes.prizes);

        // Index 2 is the third prize, "c" with value 3, because the list is zero-based. That is
        // why the checks below read ll_sector_3 and expect "c" and "3.0".
        wheel.rotateTo(2);
        // Ten seconds of looper time covers the spin and whatever the activity posts after it
        // stops, including the prize dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        TextView drawn = activity.findViewById(R.id.ll_sector_3).findViewById(R.id.tv_name);
        Rect name = new Rect();
        Rect disc = new Rect();
        drawn.getGlobalVisibleRect(name);
        wheel.getGlobalVisibleRect(disc);
        assertEquals("c", drawn.getText().toString());
        // The centres may differ by at most 2 px; for example, a disc centre of 540 and a name
        // centre of 541 passes.
        assertEquals(disc.centerX(), name.centerX(), 2);
        // The name's bottom edge lying above the disc's centre places the sector in the upper
        // half, which is where the wheel stops the drawn prize.
        assertTrue(name.bottom < disc.centerY());

        LotteryPrizeDialog dialog = null;
        // Scans every fragment and keeps the last LotteryPrizeDialog found, so null here means no
        // dialog was shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LotteryPrizeDialog) {
                dialog = (LotteryPrizeDialog) f;
            }
        }
        assertNotNull(dialog);
        // The expected text fills the format string with the name "c" and the value 3 written as
        // "3.0".
        assertEquals(activity.getString(R.string.to_wd_lottery_prize_content, "c", "3.0"),
                ((TextView) dialog.getView().findViewById(R.id.tv_prize_content)).getText().toString());
    }

    /** The check-in panel inside the lottery page shows the seven days. */
    @Test
    public void checkInShowsSevenDays() {
        // Lists all seven day icons; each one must be VISIBLE as soon as setup finishes.
        int[] days = {R.id.iv_day_1, R.id.iv_day_2, R.id.iv_day_3, R.id.iv_day_4, R.id.iv_day_5, R.id.iv_day_6, R.id.iv_day_7};
        for (int id : days) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
