package app.activity;

import static com.lanlevio.cleaner.CleanerTestSupport.install;
import static com.lanlevio.cleaner.CleanerTestSupport.startMain;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static com.lanlevio.cleaner.CleanerTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.network.NetSpeedDetector;
import com.lanlevio.cleaner.network.SpeedTestListener;
import com.lanlevio.cleaner.network.SpeedTester;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import ads.config.RemoteConfig;
import default_.ads.model.AdLoader;
import ads.config.SwitchConfig;

/**
 * Jobs 7-9: speed-up, cooling and network optimise open from the home screen, run their scan and
 * animation, pass the interstitial (the always-ready pass-through one) and end on the result page;
 * network optimise shows the speed the app's start measured.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionPagesTest {
    private static HttpServer speedTestFile;

    /**
     * The app's start measures the network speed with the remote config's test URL (ToSdk.init
     * loads it; here the SDK start stops at the hidden app key): 64 KB served here after 200 ms,
     * so well under the random fallback (24576 and up).
     */
    @BeforeClass
    public static void serveSpeedTestFile() throws IOException {
        speedTestFile = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        speedTestFile.createContext("/speed.bin", exchange -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 64 * 1024);
            exchange.getResponseBody().write(new byte[64 * 1024]);
            exchange.close();
        });
        speedTestFile.start();
        RemoteConfig.config.speedTestUrl = "http://127.0.0.1:" + speedTestFile.getAddress().getPort() + "/speed.bin";
    }

    @AfterClass
    public static void stopServing() {
        speedTestFile.stop(0);
    }

    @Before
    public void setUp() {
        // The SDK start (ToSdk.init) stops at the hidden app key, so the ad loader's own start step
        // is taken here; under this ad switch every interstitial is the pass-through one that
        // closes at once.
        AdLoader.getInstance().init();
        RemoteConfig.config.guoshenAdConfig = new SwitchConfig();
        RemoteConfig.config.guoshenAdConfig.enabled = true;
    }

    @After
    public void tearDown() {
        RemoteConfig.config.guoshenAdConfig = null;
    }

    /** Taps the row of the home list (entries or tools) that shows the given title. */
    private static void tapRow(MainActivity main, int containerId, int titleRes) throws Exception {
        RecyclerView list = main.findViewById(containerId).findViewById(R.id.rcv);
        String title = main.getString(titleRes);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), title)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the page to its result (tapping the scan list's button when one is given); leaving it
     * then opens the follow-up page.
     */
    private static FragmentActivity runToResult(Class<? extends FragmentActivity> type, Intent intent, int scanButton) throws Exception {
        FragmentActivity page = Robolectric.buildActivity(type, intent).setup().get();
        if (scanButton != 0) {
            waitFor(() -> page.findViewById(scanButton) != null);
            page.findViewById(scanButton).performClick();
        }
        waitFor(() -> {
            Fragment result = page.getSupportFragmentManager().findFragmentById(R.id.fl_result);
            return result instanceof CommonCleanResultFragment && result.isAdded();
        });
        page.finish();
        assertEquals(NFActivity.class.getName(), shadowOf((Activity) page).getNextStartedActivity().getComponent().getClassName());
        return page;
    }

    @Test
    public void speedUpFromHomeEndsOnResult() throws Exception {
        install("com.example.game", "Space Game");
        MainActivity main = startMain();
        tapRow(main, R.id.fragment_entries, R.string.main_booster_title);
        runToResult(AccelerateActivity.class, waitForStarted(main, AccelerateActivity.class), R.id.btn_acc);
    }

    @Test
    public void coolingFromHomeEndsOnResult() throws Exception {
        install("com.example.game", "Space Game");
        MainActivity main = startMain();
        tapRow(main, R.id.fragment_entries, R.string.main_cooling_title);
        runToResult(CoolingDetailActivity.class, waitForStarted(main, CoolingDetailActivity.class), R.id.btn_cooling);
    }

    @Test
    public void networkOptimiseFromToolsShowsMeasuredSpeed() throws Exception {
        waitFor(() -> NetSpeedDetector.getInstance().getSpeed() > 0 && NetSpeedDetector.getInstance().getSpeed() < 24576);
        MainActivity main = startMain();
        tapRow(main, R.id.fragment_tools, R.string.main_network_title);
        FragmentActivity page = runToResult(NetOptimizeActivity.class, waitForStarted(main, NetOptimizeActivity.class), 0);
        // under 8192 the page shows its first unit, which the fallback never reaches
        String shown = ((TextView) page.findViewById(R.id.tv_cur_speed_v)).getText().toString();
        assertTrue(shown, shown.startsWith(page.getString(R.string.net_speed_1, "")));
    }

    /** A speed test file the server does not have ends in an error, not in a speed measured from the error page. */
    @Test
    public void speedTestOfAMissingFileReportsAnError() throws Exception {
        String url = RemoteConfig.config.speedTestUrl;
        RemoteConfig.config.speedTestUrl = "http://127.0.0.1:" + speedTestFile.getAddress().getPort() + "/missing.bin";
        AtomicReference<String> result = new AtomicReference<>();
        try {
            new SpeedTester().startTest(new SpeedTestListener.SpeedResultListener() {
                @Override
                public void onSpeed(long speedBps) {
                    result.set("speed");
                }

                @Override
                public void onError(String err) {
                    result.set("error " + err);
                }
            });
            waitFor(() -> result.get() != null);
        } finally {
            RemoteConfig.config.speedTestUrl = url;
        }
        assertEquals("error HTTP 404", result.get());
    }

    /** The first network optimise of the process, opened straight away: after the interstitial the result reports the optimised speed. */
    @Test
    public void networkOptimiseFirstRunEndsOnOptimisedResult() throws Exception {
        waitFor(() -> NetSpeedDetector.getInstance().getSpeed() > 0);
        // the "first run in this process" flag is static; other tests here may have run the page
        Field shownOnce = NetOptimizeActivity.class.getDeclaredField("shownOnce");
        shownOnce.setAccessible(true);
        boolean before = shownOnce.getBoolean(null);
        shownOnce.setBoolean(null, false);
        try {
            FragmentActivity page = Robolectric.buildActivity(NetOptimizeActivity.class).setup().get();
            Fragment[] result = new Fragment[1];
            waitFor(() -> {
                result[0] = page.getSupportFragmentManager().findFragmentById(R.id.fl_result);
                return result[0] instanceof CommonCleanResultFragment && result[0].getView() != null;
            });
            TextView title = result[0].getView().findViewById(R.id.tv_title);
            assertEquals(page.getString(R.string.net_opt_result_title), title.getText().toString());
        } finally {
            shownOnce.setBoolean(null, before);
        }
    }

    /** The result page left while a feed page is on its way: the late answer is dropped. */
    @Test
    public void resultPageLeftWhileFeedLoads() throws Exception {
        boolean feeds = RemoteConfig.config.flowInfoSwitch;
        RemoteConfig.config.flowInfoSwitch = true;
        try {
            FragmentActivity page = Robolectric.buildActivity(CommonCleanResultActivity.class).setup().get();
            Fragment result = page.getSupportFragmentManager().findFragmentById(R.id.fl_result);
            // refresh asks for the next page
            result.getView().findViewById(R.id.iv_refresh).performClick();
            page.getSupportFragmentManager().beginTransaction().remove(result).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RemoteConfig.config.flowInfoSwitch = feeds;
        }
    }
}
