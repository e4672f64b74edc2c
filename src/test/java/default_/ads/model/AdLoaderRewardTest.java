/*
 * Tests AdLoader.showRewardAd on a bare Robolectric Activity, with the reward-test placement
 * stored in setUp. The first test records event names in the order the adapter receives them and
 * checks that they come in order. The second installs a RewardVideoHookConfig mapping reward-test
 * to another stored placement, then reads the hook counter kept in shared preferences. Each test
 * advances the main looper by ten seconds of simulated time so the load, show, reward and close
 * callbacks can run.
 */
package default_.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.config.RemoteConfig;
import ads.config.RewardVideoHookConfig;
import com.lib.common.utils.SharedPrefs;
import default_.ads.model.abstract_.RewardVideoAd;
import default_.ads.model.abstract_.RewardVideoAdapter;

/**
 * Job 26: a reward video (tool unlock, lottery, withdraw). AdLoader.showRewardAd loads it, the
 * caller shows it, and each event reaches the adapter method named for it: the reward is reported
 * before the close.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderRewardTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // Stores the placement every test here loads, before the activity is built.
        AdTestSupport.startWithPangleNode("reward-test", "c2", "946000001", "");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void rewardIsReportedToTheCaller() {
        final List<String> events = new ArrayList<>();
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId("reward-test").setDescription("工具解锁").build();

        AdLoader.getInstance().showRewardAd(activity, params, new RewardVideoAdapter() {
            @Override
            public void onLoadResult(RewardVideoAd rewardVideoAd, AdDetail adDetail, boolean success) {
                events.add("loaded");
                // The loader only loads; the video plays only because the adapter shows it here.
                rewardVideoAd.show(activity);
            }

            @Override
            public void onAdShow(AdDetail adDetail) {
                events.add("show");
            }

            @Override
            public void onReward(AdDetail adDetail) {
                events.add("reward");
            }

            @Override
            public void onAdClosed(AdDetail adDetail) {
                events.add("close");
            }
        });
        // Ten seconds of simulated looper time lets the whole video lifecycle, through its close,
        // play out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // indexOf gives -1 for an absent event, so a missing show fails: in a full run loaded is
        // at 0 and show at 1.
        assertTrue(events.toString(), events.indexOf("show") > events.indexOf("loaded"));
        assertTrue(events.toString(), events.contains("reward"));
        // A missing close gives -1 and fails, as does a close recorded before the reward.
        assertTrue(events.toString(), events.indexOf("close") > events.indexOf("reward"));
    }

    /** A reward hook with neither an hour nor a count limit sends the placement to its hook (an interstitial), whose show is counted. */
    @Test
    public void hookWithoutLimitsIsApplied() {
        // The interstitial placement the hook redirects to.
        AdTestSupport.storeNode("2", "hook-test", "c3", "946000002", "");
        RewardVideoHookConfig hook = new RewardVideoHookConfig();
        hook.enabled = true;
        // A single entry, so only the reward-test placement is redirected.
        hook.hookScenes = Collections.singletonMap("reward-test", "hook-test");
        RemoteConfig.config.rewardVideoHookConfig = hook;
        try {
            AdDisplayParams params = new AdDisplayParams.Builder()
                    .setPlacementId("reward-test").setDescription("工具解锁").build();
            AdLoader.getInstance().showRewardAd(activity, params, new RewardVideoAdapter() {
                @Override
                public void onLoadResult(RewardVideoAd rewardVideoAd, AdDetail adDetail, boolean isCache) {
                    // Only the load result is handled; the hooked ad is shown as soon as it loads.
                    rewardVideoAd.show(activity);
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } finally {
            // Reset in finally so later tests load reward videos without the hook.
            RemoteConfig.config.rewardVideoHookConfig = null;
        }
        // The counter defaults to 0 when unset, so 1 means exactly one hooked show was counted.
        assertEquals(1, SharedPrefs.getNamed("sp_name_common").getIntOr("sp_key_reward_video_hook_count", 0));
    }
}
