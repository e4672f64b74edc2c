/*
 * Hosts the withdrawal screen: a tab strip bound to a pager that holds one withdrawal fragment,
 * opened at the page index passed in the intent. Tab clicks, screen creation and closing each
 * touch shared state: event reports go out through ServerApi.reportDotAction with the user token,
 * and the shared ReportTask in WithdrawManager is reset on finish and cleared on destroy. The
 * screen also closes itself when the fragment sends the local "action_wd_exit" broadcast.
 */
package do_.default_.extends_.withdraw.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.withdraw.ReportTask;
import app.withdraw.WithdrawManager;
import app.withdraw.ui2.WithdrawCoinsFragment;
import app.wxlogin.PlaceholderActivity;
import com.to.base.common.CommonHelper;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.withdraw.widget.TabLayout;
import user.info.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity extends PlaceholderActivity {

    /**
     * Intent extra holding the page to show; selectPageFromIntent reads it with a default of 0.
     */
    private static final String EXTRA_PAGE_INDEX = "extra_page_index";
    /**
     * Puts the index in the intent; if the system delivers it to a running instance, onNewIntent
     * applies it instead of onCreate.
     */
    public static void openPage(Activity activity, int pageIndex) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
        activity.startActivity(intent);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private BroadcastReceiver exitReceiver;

    /**
     * Finishes the screen on the local "action_wd_exit" broadcast, which the content fragment's
     * check-in and play-game buttons send.
     */
    private void registerExitReceiver() {
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,
                new IntentFilter("action_wd_exit"));
    }

    /**
     * The null check covers a destroy that runs before onCreate reached registerExitReceiver.
     */
    private void unregisterExitReceiver() {
        if (exitReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        }
    }

    /**
     * Every close path (back press, exit broadcast, direct finish) comes through here, so the
     * shared ReportTask, when present, is reset each time the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        ReportTask task = WithdrawManager.withdrawCallback;
        if (task != null) {
            task.reset();
        }
    }

    /**
     * Routed through finish rather than the default handling so the task reset above always runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_main);
        CommonHelper.setupWindow(this, 0, null);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.setupViewPager(viewPager);
        tabLayout.setOnTabClickListener(new TabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab 0 reports one event id and any other tab reports a second id.
                RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(position == 0
                                ? "1000000002"
                                : "1000000003"
                ).build();
                ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
            }
        });

        WithdrawPagerAdapter adapter = new WithdrawPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Runs after setAdapter because setCurrentItem needs an adapter to know the page count.
        selectPageFromIntent(getIntent());

        registerExitReceiver();
        RequestParams params = new RequestParams.RequestParamsBuilder().setEventId(
                "1000000001").build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), params, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the shared callback means a later check-in click finds it null and executes
        // nothing.
        if (WithdrawManager.withdrawCallback != null) {
            WithdrawManager.withdrawCallback = null;
        }
        unregisterExitReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectPageFromIntent(intent);
    }

    private void selectPageFromIntent(Intent intent) {
        // ViewPager clamps the index to the adapter's range, so with one page any value selects
        // page 0.
        int pageIndex = intent.getIntExtra(EXTRA_PAGE_INDEX, 0);
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Builds its fragment list once, in the constructor; getCount and getItem read that list,
     * which holds only a WithdrawCoinsFragment.
     */
    private class WithdrawPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        public WithdrawPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new WithdrawCoinsFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
