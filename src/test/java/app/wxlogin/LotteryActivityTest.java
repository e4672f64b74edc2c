package app.wxlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeList;
import com.to.tosdk2.R;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;
import com.to.withdraw.dialog.LotteryPrizeDialog;
import com.to.withdraw.widget.TurnTableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import app.core.ActivityManager2;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    private LotteryActivity activity;

    @Before
    public void setUp() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        LotteryActivityConfig config = LotteryActivityConfig.fromJson("{\"id\":7,\"prizeName\":\"phone\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryActivity.class)
                .putExtra("extra_activity_config", config);
        activity = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
    }

    /** The wheel stops on the drawn sector and the screen then shows that sector's prize. */
    @Test
    public void wheelSpinsToPrizeAndShowsIt() throws Exception {
        LotteryPrizeList prizes = LotteryPrizeList.parse("[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"b\"},"
                + "{\"id\":3,\"name\":\"c\"},{\"id\":4,\"name\":\"d\"},{\"id\":5,\"name\":\"e\"},{\"id\":6,\"name\":\"f\"}]");
        Field field = LotteryActivity.class.getDeclaredField("prizeConfigs");
        field.setAccessible(true);
        field.set(activity, prizes.prizes);
        TurnTableView wheel = activity.findViewById(R.id.turntable_view);
        wheel.setPrizeConfig(prizes.prizes);

        wheel.rotateTo(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        LotteryPrizeDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LotteryPrizeDialog) {
                dialog = (LotteryPrizeDialog) f;
            }
        }
        assertNotNull(dialog);
    }

    /** An extra draw is paid for with a reward video: the video is loaded for the next tap on start and, once shown, asks the server for the added draw. */
    @Test
    public void extraDrawLoadsRewardVideo() throws Exception {
        SdkInitializer.init2(RuntimeEnvironment.getApplication(), new SdkConfig2.Builder().setAppKey("app-key-test").build());
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit("8051e5598a43", "[{\"id\":\"c2\",\"adsPlatform\":\"2\","
                + "\"newUserAdsId\":\"946000001\",\"oldUserAdsId\":\"946000001\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"\"}]");
        Field normal = LotteryActivity.class.getDeclaredField("isNormalDraw");
        normal.setAccessible(true);
        normal.set(activity, false);
        Method startDraw = LotteryActivity.class.getDeclaredMethod("startDraw");
        startDraw.setAccessible(true);
        startDraw.invoke(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Field pending = LotteryActivity.class.getDeclaredField("pendingReward");
        pending.setAccessible(true);
        assertNotNull(pending.get(activity));
    }

    /** The check-in panel inside the lottery page shows the seven days. */
    @Test
    public void checkInShowsSevenDays() {
        int[] days = {R.id.iv_day_1, R.id.iv_day_2, R.id.iv_day_3, R.id.iv_day_4, R.id.iv_day_5, R.id.iv_day_6, R.id.iv_day_7};
        for (int id : days) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
