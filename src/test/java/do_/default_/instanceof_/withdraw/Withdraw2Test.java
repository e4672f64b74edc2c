/*
 * Tests the second withdraw flow through app.withdraw.callback.WithdrawManager, hosted on a bare
 * FragmentActivity. Each test first stores a fresh UserAccount whose pay red-packet info is parsed
 * from JSON. It then checks, in turn, the card reward's balance limit, the withdraw page with its
 * two tabs, and the order of checks in the red-packet withdraw dialog. UserInfoManager and the
 * static WithdrawManager.pendingType carry state into the code under test, so each test sets them
 * before calling it.
 */
package do_.default_.instanceof_.withdraw;

import static com.lanlevio.cleaner.CleanerTestSupport.colourAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lib.common.base.BaseApplication;
import com.to.base.network2.UserAccount;
import com.to.base.network2.UserAccount2;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk2.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.ActivityManager2;
import app.withdraw.callback.SimpleCallback;
import app.withdraw.callback.WithdrawManager;
import user.info.UserInfoManager;

/**
 * NATIVE graphics mode makes Robolectric render real pixels, which reading a colour from a view
 * needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Withdraw2Test {

    private FragmentActivity host;

    @Before
    public void setUp() {
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Each call replaces the whole account, so every field other than the red-packet info starts
     * empty again.
     */
    private static void account(String redPacketInfo) {
        UserAccount account = new UserAccount();
        account.setPayRedpacketInfo(UserAccount2.fromJson(redPacketInfo));
        UserInfoManager.getInstance().setUserInfo(account);
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then returns the host's first
     * fragment of the given type, or null if there is none.
     */
    private <T> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The phone-card reward opens its dialog while the card balance is below 95, and is refused from 95 on. */
    @Test
    public void cardRewardDialogOpensBelowBalanceLimit() {
        final String[] error = new String[1];
        SimpleCallback listener = new SimpleCallback() {
            @Override
            public void onProgress(float newCount, float incrementalCount) {
            }

            @Override
            public void onError(String e) {
                error[0] = e;
            }
        };
        // A balance of 95 is refused: onError must receive the message, and no dialog is checked.
        account("{\"leftCost\":95}");
        WithdrawManager.getInstance().showCardReward(host, listener);
        assertEquals("card reward is not available", error[0]);

        // 12.5 is below 95, so the latest dialog must be a WithdrawCardDialog and showing.
        account("{\"leftCost\":12.5}");
        WithdrawManager.getInstance().showCardReward(host, listener);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdrawCardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The withdraw2 page opens from the facade with the red-packet page; its tab switches to the phone-card sign-in page.
     * The white tab titles stand on the red banner under either page.
     */
    @Test
    public void withdrawPageOpensWithBothPages() {
        account("{\"leftCost\":12.5,\"totalLoginDays\":2}");
        WithdrawManager.getInstance().showWithdrawPage(host, 2, null);
        // The host's shadow captures the intent that showWithdrawPage started, and the page is
        // then built from that intent.
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(do_.default_.instanceof_.extends_.withdraw.WithdrawActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(do_.default_.instanceof_.extends_.withdraw.WithdrawActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Color.WHITE, colourAt(page.findViewById(R.id.tv_tab_red_packet)));
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.fl_withdraw2_red_packet).getVisibility());
        // The expected balance is leftCost 12.5 formatted through to_wd_x_rmb, so a change to the
        // resource moves the expected text with it.
        assertEquals(host.getString(R.string.to_wd_x_rmb, "12.5"),
                ((android.widget.TextView) page.findViewById(R.id.tv_balance)).getText().toString());

        // After a click on the card tab, the card frame must be visible, the red-packet frame gone
        // and rv_content present.
        page.findViewById(R.id.tv_tab_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Color.WHITE, colourAt(page.findViewById(R.id.tv_tab_card)));
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.fl_withdraw2_card).getVisibility());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.fl_withdraw2_red_packet).getVisibility());
        assertNotNull(page.findViewById(R.id.rv_content));
    }

    /** The red-packet withdraw checks the red-packet balance, then the login days, then the level. */
    @Test
    public void redPacketWithdrawChecksConditionsInOrder() throws Exception {
        // The tier costs 1.5 and asks for 3 login days and grade 5.
        WithdrawConfigBean bean = WithdrawConfigBean.fromJson(new JSONObject(
                "{\"id\":\"9\",\"income\":\"1.5\",\"loginDay\":3,\"grade\":5,\"leftCount\":2}"));
        WithdrawManager.pendingType = 2;
        // A balance of 1.0 is below the 1.5 asked, so the first check, the balance, fails with its
        // toast.
        account("{\"newLeftRedpacket\":\"1.0\",\"totalLoginDays\":1}");
        WithdrawRedPacketDialog.show(host.getSupportFragmentManager(), bean);
        WithdrawRedPacketDialog dialog = shown(WithdrawRedPacketDialog.class);
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.btn_wd_now).performClick();
        // ShadowToast reports the text of the last toast made, so each click is judged by the
        // newest message.
        assertEquals("红包余额不足", ShadowToast.getTextOfLatestToast());

        // The dialog stays open while the account is swapped, so each click is expected to read
        // the current account. Here 2.0 passes the balance, but 1 login day is under 3.
        account("{\"newLeftRedpacket\":\"2.0\",\"totalLoginDays\":1}");
        dialog.getView().findViewById(R.id.btn_wd_now).performClick();
        assertEquals("登录天数不够", ShadowToast.getTextOfLatestToast());

        // The balance and the 3 login days now pass, so only the level is left to fail against
        // grade 5.
        account("{\"newLeftRedpacket\":\"2.0\",\"totalLoginDays\":3}");
        dialog.getView().findViewById(R.id.btn_wd_now).performClick();
        assertEquals("用户等级不够", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the dialog added, which lets the same dialog take all three
        // clicks.
        assertTrue(dialog.isAdded());
    }
}
