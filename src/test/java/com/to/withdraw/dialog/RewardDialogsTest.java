/*
 * Tests of the withdraw reward dialogs against a prepared user. setUp starts the SDK, initialises
 * WithdrawManager, stores a one-node ad config for the reward placement, and sets a user id and an
 * account whose red-packet info marks a new user. It then builds a FragmentActivity host. Each
 * test opens a dialog on that host and reads the result from ShadowDialog, which tracks the latest
 * shown dialog. idle() is used where the dialogs start network or ad work that runs off the main
 * thread and posts back.
 */
package com.to.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.UserAccount;
import com.to.base.network2.UserAccount2;
import com.to.tosdk2.R;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.withdraw.ReportLifecycle;
import app.withdraw.WithdrawManager;
import default_.ads.model.AdDetail;
import user.info.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    /**
     * Host for every dialog; setUp builds a new one before each test.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init2(app, new SdkConfig2.Builder().setAppKey("app-key-test").build());
        WithdrawManager.getInstance().init("coins", -1, 10000f);
        // The placement's ad source, as the server's ad config would have stored it.
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit("b0643b954602", "[{\"id\":\"c2\",\"adsPlatform\":\"2\","
                + "\"newUserAdsId\":\"946000001\",\"oldUserAdsId\":\"946000001\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"\"}]");
        UserInfoManager.getInstance().setUserId("app-1");
        UserAccount account = UserAccount.parse("{\"sysUserId\":\"s1\",\"wechatUnionId\":\"u1\"}");
        // The red-packet info is attached before setUserInfo, so the account is stored with it
        // already in place.
        account.setPayRedpacketInfo(UserAccount2.fromJson("{\"isNewUserRedPacket\":1}"));
        UserInfoManager.getInstance().setUserInfo(account);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Twelve rounds of a 30 ms real sleep followed by 5 s of main-looper time. That is about 360
     * ms of real time for background threads to post their results, and 60 s of looper time for
     * delayed tasks and retries.
     */
    static void idle() {
        for (int i = 0; i < 12; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    /** A logged-in user's cash reward dialog plays the red-packet video on "receive" and closes when it ends. */
    @Test
    public void cashRewardDialogPlaysVideoAndCloses() {
        final List<String> events = new ArrayList<>();
        // Each callback appends one tag, so the asserts can check which callbacks ran without
        // depending on their order.
        WithdrawManager.getInstance().showCashReward(host, 10, new ReportLifecycle() {
            @Override
            public void onProgress(float newCount, float incrementalCount) {
                events.add("progress");
            }

            @Override
            public void onError(String error) {
                events.add("error");
            }

            @Override
            public void onFinish(AdDetail adDetail) {
                events.add("shown");
            }

            @Override
            public void onEnd(AdDetail adDetail) {
                events.add("rewarded");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is read before any idle, so showCashReward must show the dialog
        // synchronously.
        assertTrue(dialog instanceof WithdrawRewardDialog);
        idle();
        // The click comes after the first idle, so the dialog's own setup work has finished before
        // "receive" is pressed.
        dialog.findViewById(R.id.btn_receive).performClick();
        idle();
        assertTrue(events.toString(), events.contains("shown"));
        assertTrue(events.toString(), events.contains("rewarded"));
        // The same dialog object is checked, so the test needs the reward dialog itself dismissed
        // after the video.
        assertFalse(dialog.isShowing());
    }

    /** The check-in dialog tells the days still to check in (7 asked, 3 done) and the amount they unlock. */
    @Test
    public void checkInDialogShowsDaysLeftAndAmount() {
        // The account now records three check-in days done.
        UserInfoManager.getInstance().getUserInfo().setPayRedpacketInfo(UserAccount2.fromJson("{\"continuousChekcinDays\":3}"));
        // With 7 days asked and 3 done, the tip should show 7 - 3 = 4 days left, together with the
        // amount "1.00".
        NotEnoughCheckInDialog.open(host.getSupportFragmentManager(), 7, "1.00");
        shadowOf(Looper.getMainLooper()).idle();
        String tips = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString();
        // Both values are matched as substrings of the whole tip text.
        assertTrue(tips, tips.contains("4") && tips.contains("1.00"));
    }

    /** Closing the cash reward dialog asks the user to stay. */
    @Test
    public void closingAsksToStay() {
        WithdrawRewardDialog.showDialog(host, 0.3f, 10, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close click, and then the idle, let any posted work that opens the stay dialog run
        // before the latest dialog is read.
        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardStayDialog);
    }

    /** The cash reward dialog's window is centred on the screen. */
    @Test
    public void cashRewardDialogIsCentred() {
        WithdrawRewardDialog.showDialog(host, 0.3f, 10, -1);
        assertEquals(Gravity.CENTER, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
        idle(); // lets the dialog's requests end before the next test
    }
}
