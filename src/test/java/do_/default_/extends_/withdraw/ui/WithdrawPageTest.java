/*
 * Drives the withdraw page the way a user reaches it. Setup resets the server api, calls
 * WithdrawManager.init with "coins", -1 and 100f, gives UserInfoManager an empty account and a
 * user id, then opens WithdrawBalanceDialog on a bare FragmentActivity. It clicks the dialog's
 * tv_go_wallet view and builds WithdrawActivity from the intent that click started. The tests then
 * check the head's layout, the hiding of the check-in tiers on a server failure, the coin figure
 * on a tier tile, the order of withdraw checks with their dialogs, and the head's balance text.
 * The managers are singletons, so each test's state is what setup and its own setter calls leave
 * in them.
 */
package do_.default_.extends_.withdraw.ui;

import static com.lanlevio.cleaner.CleanerTestSupport.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lib.common.base.BaseApplication;
import com.to.base.network2.ActiveInfo;
import com.to.base.network2.UserAccount;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.ActiveNotEnoughDialog;
import com.to.withdraw.dialog.LevelNotEnoughDialog;
import com.to.withdraw.dialog.NotEnoughDialog;
import com.to.withdraw.dialog.WithdrawBalanceDialog;

import com.to.base.network2.ServerApiReset;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.core.ActivityManager2;
import app.withdraw.WithdrawManager;
import app.withdraw.ui2.WithdrawCoinsFragment;
import user.info.UserInfoManager;
import wallet.withdraw.ui.WithdrawHeadFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WithdrawPageTest {

    /**
     * The page built in setup and the WithdrawCoinsFragment found on it; the tests use the
     * fragment's fields and methods directly.
     */
    private WithdrawActivity page;
    private WithdrawCoinsFragment coins;

    @Before
    public void openPageFromBalanceDialog() {
        // The singletons are configured before the dialog and page exist, so both are created
        // against this application, the reset server state, the coins unit and a user.
        ActivityManager2.getInstance().setApplication(RuntimeEnvironment.getApplication());
        ServerApiReset.reset();
        WithdrawManager.getInstance().init("coins", -1, 100f);
        UserInfoManager.getInstance().setUserInfo(new UserAccount());
        UserInfoManager.getInstance().setUserId("app-1");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WithdrawBalanceDialog.open(host);
        // getLatestDialog is the dialog shown last, so this click hits the balance dialog just
        // opened. The host's shadow captures the intent that results instead of launching it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_wallet).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());

        page = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        // If several WithdrawCoinsFragment instances were present, the last one found would be
        // kept; assertNotNull fails setup if the page added none.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithdrawCoinsFragment) {
                coins = (WithdrawCoinsFragment) f;
            }
        }
        assertNotNull(coins);
    }

    /** The title bar (back, title, more) stands at the top of the page, above the tabs. */
    @Test
    public void titleBarStandsAboveTabs() {
        View head = page.getSupportFragmentManager().findFragmentById(R.id.frag_withdraw_head).getView();
        Rect title = new Rect();
        Rect tabs = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, so this also
        // asserts that the title is on screen.
        assertTrue(head.findViewById(R.id.tv_title).getGlobalVisibleRect(title));
        assertTrue(onScreen(head.findViewById(R.id.iv_back)) && onScreen(head.findViewById(R.id.iv_more)));
        page.findViewById(R.id.tab_layout).getGlobalVisibleRect(tabs);
        // Screen y grows downward, so title.bottom <= tabs.top means the title ends at or above
        // the top of the tabs.
        assertTrue(title.bottom <= tabs.top);
    }

    /**
     * Parses a tier from JSON text; gold and income are given as strings in these samples.
     */
    private static WithdrawConfigBean tier(String json) throws Exception {
        return WithdrawConfigBean.fromJson(new JSONObject(json));
    }

    /** The tier lists come from the server; when that request fails the check-in section is hidden. */
    @Test
    public void serverFailureHidesCheckInTiers() {
        View checkInTitle = coins.getView().findViewById(R.id.tv_wd_check_in);
        // The request and its retries fail on worker threads; each failure is handled on the main looper.
        for (int i = 0; i < 40 && checkInTitle.getVisibility() != View.GONE; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(View.GONE, checkInTitle.getVisibility());
        assertEquals(View.GONE, coins.getView().findViewById(R.id.rv_check_in).getVisibility());
        // No tier reached coinList, because the request failed.
        assertEquals(0, coins.coinList.size());
    }

    /** A tier's coins are shown in the caller's unit: gold / (10000 / coinRate), cut to two decimals. */
    @Test
    public void tierShowsCoinsConvertedAtTheCoinRate() throws Exception {
        // Gold 12350 at rate 100: 10000 / 100 = 100 and 12350 / 100 = 123.5, expected as "123.50"
        // with two decimals. Income 0.3 is expected as given.
        coins.coinList.add(tier("{\"id\":\"1\",\"gold\":\"12350\",\"income\":\"0.3\"}"));
        coins.coinAdapter.notifyDataSetChanged();
        // Measuring and laying out the RecyclerView by hand makes it bind its first tile, so
        // getChildAt(0) is the tier just added. Width is exactly 1080 and height at most 1920.
        coins.coinsRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        coins.coinsRecycler.layout(0, 0, 1080, 1920);
        View tile = coins.coinsRecycler.getChildAt(0);
        assertEquals(page.getString(R.string.to_wd_x_coins, "123.50", "coins"),
                ((TextView) tile.findViewById(R.id.tv_coins_amount)).getText().toString());
        assertEquals(page.getString(R.string.to_wd_x_rmb, "0.3"),
                ((TextView) tile.findViewById(R.id.tv_cash_amount)).getText().toString());
    }

    /** Withdraw conditions are checked in order: enough coins, then the level or the active days the tier asks for. */
    @Test
    public void withdrawChecksCoinsLevelAndActiveDays() throws Exception {
        // A tier with conditionType 1 that asks for grade 10 and costs 5000 gold, which is 50.00
        // coins at rate 100.
        WithdrawConfigBean bean = tier("{\"id\":\"2\",\"gold\":\"5000\",\"income\":\"1\",\"conditionType\":1,\"grade\":10}");
        coins.coinList.add(bean);
        WithdrawManager.requestCode = 3;
        // Selecting the tier through the adapter's listener is what makes it the tier
        // onWithdrawClick checks.
        coins.coinListener.onItemClick(0, bean);

        // Level 4000 is 40.00 coins at rate 100, below the tier's 50, so the first check, enough
        // coins, fails and NotEnoughDialog is expected.
        UserInfoManager.getInstance().setLevel(4000);
        coins.onWithdrawClick();
        // The dialog is added as a fragment by a transaction that runs on the main looper, so the
        // looper is idled before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        NotEnoughDialog notEnough = (NotEnoughDialog) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotEnoughDialog).findFirst().orElse(null);
        assertNotNull(notEnough);
        notEnough.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Level 6000 is 60.00 coins, enough for the 50, so the next check is the level condition.
        // The expected text puts the current level at 3 of the 10 asked.
        UserInfoManager.getInstance().setLevel(6000);
        // Called by hand so the condition text reflects the new level before it is read.
        coins.updateConditionDesc();
        assertEquals(View.VISIBLE, coins.conditionDescLayout.getVisibility());
        assertEquals(page.getString(R.string.to_wd_current_level, 3, 10), coins.tvCurrentCondition.getText().toString());
        coins.onWithdrawClick();
        shadowOf(Looper.getMainLooper()).idle();
        LevelNotEnoughDialog levelNotEnough = (LevelNotEnoughDialog) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LevelNotEnoughDialog).findFirst().orElse(null);
        assertNotNull(levelNotEnough);
        levelNotEnough.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // An active-day tier compares the user's active days with the tier's.
        WithdrawConfigBean active = tier("{\"id\":\"3\",\"gold\":\"5000\",\"income\":\"2\",\"conditionType\":2,\"ctActiveDay\":3}");
        coins.coinList.add(active);
        // One active day against the tier's 3 fails the active-day check. Coins still pass, at
        // 60.00 against 50.
        coins.checkInInfo = ActiveInfo.parse("{\"activeDayCount\":1}");
        coins.coinListener.onItemClick(1, active);
        assertEquals(page.getString(R.string.to_wd_current_active, 1, 3), coins.tvCurrentCondition.getText().toString());
        coins.onWithdrawClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActiveNotEnoughDialog));
    }

    /** The head shows the balance in coins cut to two decimals: level 12345 at rate 100 is 123.45, not a cent less. */
    @Test
    public void headShowsBalanceCutToTwoDecimals() {
        // refreshCoins reads the level set just before. 12345 / (10000 / 100) = 123.45, and the
        // exact string pins the two-decimal cut and the absence of any lost cent.
        WithdrawHeadFragment head = (WithdrawHeadFragment) page.getSupportFragmentManager().findFragmentById(R.id.frag_withdraw_head);
        UserInfoManager.getInstance().setLevel(12345);
        head.refreshCoins();
        assertEquals("123.45", ((TextView) head.getView().findViewById(R.id.tv_mine_coins_count)).getText().toString());
    }
}
