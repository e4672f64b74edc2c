/*
 * Shows a seven-day sign-in grid and signs in one day per check-in click. loadData fetches the day
 * records. updateCards then either swaps this fragment for the after-week fragment, when no record
 * is still unsigned, or copies the records into the list the adapter shows. A click finds the
 * first record with status 1 and sends it to the server. On success it marks the record 0,
 * refreshes that cell and broadcasts a user-info refresh that WithdrawBaseFragment screens listen
 * for.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceInfoUtils;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.IncomeRecord;
import com.to.base.network2.ProgressList;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.ui.widget.else_.BaseRecyclerAdapter;
import com.to.base.ui.widget.else_.BaseViewHolder;
import com.to.tosdk2.R;
import app.core.ActivityManager2;
import user.info.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class WithdrawSignInFragment extends WithdrawBaseFragment2 implements View.OnClickListener {

    /**
     * The seven labels fix the expected record count, the label for each grid position, and which
     * position gets the wide cell and its own background.
     */
    private static final String[] dayLabels = new String[]{
            "第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天",
    };
    /**
     * The one list owned here and shared with the adapter; updateCards replaces its contents,
     * never the list itself.
     */
    private List<IncomeRecord> cards = new ArrayList<>();
    private SignInCardAdapter signInAdapter;

    private void signIn() {
        // Nothing to sign before the records load.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        IncomeRecord first = null;
        // Status 1 marks an unsigned day; the first such record in list order is the one signed.
        for (IncomeRecord card : cards) {
            if (card.getStatus() == 1) {
                first = card;
                break;
            }
        }
        // When every day is already signed, no request is sent.
        if (first == null) {
            return;
        }
        // The sys user id is sent as the token, or an empty string when no user info is cached.
        String token = UserInfoManager.getInstance().getUserInfo() == null ? "" : UserInfoManager.getInstance().getUserInfo().getSysUserId();
        final IncomeRecord finalFirst = first;
        // Sends the day's income as a string together with its record id; the literal 2 is passed
        // through as is.
        ServerApi.doTypeAward(UserInfoManager.getInstance().getUserId(), token, String.valueOf(first.getIncome()), first.getId(), 2, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                ToastUtil.show("成功签到");
                // Marking the record 0 locally lets the next click pick the following day and
                // shows its check icon without a reload.
                finalFirst.setStatus(0);
                int index = cards.indexOf(finalFirst);
                signInAdapter.notifyItemChanged(index);
                // Received by WithdrawBaseFragment screens, which reload user info and redraw.
                LocalBroadcastManager.getInstance(ActivityManager2.getApplication()).sendBroadcast(new Intent("action_refresh_user_ino"));
            }

            @Override
            public void onFailure3(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A quick repeat click is only tracked, so a double tap does not start a second request.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        signIn();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setupContent() {
        titleView.setText(R.string.to_wd2_card_title2);
        titleView.setBackgroundResource(R.drawable.to_img_wd2_money_title_phonecard);

        // The cast needs the recycler's layout params to be margin params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        marginLayoutParams.topMargin = ScreenUtils.dp2pxRound(9.0F);
        marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = ScreenUtils.dp2pxRound(4.0F);
        recyclerView.setLayoutParams(marginLayoutParams);

        signInAdapter = new SignInCardAdapter(getContext(), R.layout.to_recycler_item_withdraw2_card, cards);
        // Four columns. With the last position spanning two, seven cards fill two rows: four
        // cells, then 1 + 1 + 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only position 6, the seventh day, is wide.
                return position == dayLabels.length - 1 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(signInAdapter);

        // The check-in button is shown here and routed to onClick.
        checkInButton.setVisibility(View.VISIBLE);
        checkInButton.setOnClickListener(this);
    }

    private void onCardsLoaded() {

    }

    private void onSignInSuccess() {

    }

    @Override
    public void loadData() {
        ServerApi.getListPayCostConfig(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                ProgressList list = ProgressList.parse(data);
                if (list == null) {
                    return;
                }
                List<IncomeRecord> records = list.items;
                // Only exactly seven records are accepted, because labels and spans are indexed by
                // position; any other count leaves the grid unchanged.
                if (records == null || records.size() != dayLabels.length) {
                    return;
                }
                updateCards(list.items);
            }

            @Override
            public void onFailure3(int code, String msg) {

            }
        });
    }

    private void updateCards(List<IncomeRecord> records) {
        // Starts as true, so a list with no status-1 record counts as a completed week.
        boolean completedWeek = true;
        for (IncomeRecord r : records) { // any one unsigned means not completed
            if (r.getStatus() == 1) {
                completedWeek = false;
                break;
            }
        }
        FragmentManager fm = getFragmentManager();
        // Null when the fragment is detached; then neither screen changes.
        if (fm == null) {
            return;
        }
        // The after-week fragment is found by its container id in the same fragment manager.
        WithdrawAfterWeekFragment afterWeek = (WithdrawAfterWeekFragment) fm.findFragmentById(R.id.fragment_after_week);
        if (completedWeek) {
            // commitAllowingStateLoss lets the swap go through even if the reply arrives after
            // state was saved.
            fm.beginTransaction().hide(this).show(afterWeek).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().hide(afterWeek).commitAllowingStateLoss();
            // Copying into the shared list keeps the adapter and signIn working on the same
            // records.
            cards.clear();
            cards.addAll(records);
            signInAdapter.setData(cards);
        }
    }

    class SignInCardAdapter extends BaseRecyclerAdapter<IncomeRecord> {

        public SignInCardAdapter(Context context, int layoutId, List<IncomeRecord> mData) {
            super(context, layoutId, mData);
        }

        @Override
        public void convert(BaseViewHolder holder, IncomeRecord record, int position) {
            // Each cell shows the day's income formatted as an amount.
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, String.valueOf(record.getIncome())));
            // The position is below seven because loadData accepts only seven records.
            holder.setText(R.id.tv_sign_in_day, dayLabels[position]);

            ImageView imageView = (ImageView) holder.findView(R.id.iv_bg);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The last, double-width card uses its own background.
            if (position == dayLabels.length - 1) {
                imageView.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg_b);
            } else {
                imageView.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg);
            }

            // The check icon is hidden for unsigned days (status 1) and shown for any other
            // status; INVISIBLE keeps its space, so the cell layout does not shift.
            holder.findView(R.id.iv_status).setVisibility(record.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
