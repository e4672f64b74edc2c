/*
 * Lists the user's withdraw records by requesting pages from the server one after another,
 * starting at page 1. Each page is appended to the list bound to the RecyclerView. Every
 * successful page triggers the request for the next, so the whole history is fetched without
 * scrolling. The chain stops at the first failure or unparsed page, and the no-records view
 * appears only when the very first page fails with one particular status code.
 */
package app.wxlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lib.common.utils.ScreenUtils;
import com.to.base.common.TitleBarHelper;
import com.to.base.network2.ContinueList;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawRecord;
import com.to.base.ui.widget.else_.BaseRecyclerAdapter;
import com.to.base.ui.widget.else_.BaseViewHolder;
import com.to.tosdk2.R;
import user.info.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WithdrawRecordListActivity extends PlaceholderActivity implements View.OnClickListener {
    private TextView emptyView;
    private RecyclerView listView;
    private RecyclerView.Adapter adapter;
    /**
     * Passed to the adapter and appended to as pages arrive, followed by notifyDataSetChanged.
     */
    private List<WithdrawRecord> records = new ArrayList<>();
    /**
     * Next page to request; it starts at 1, which lets the failure handler tell the first request
     * apart.
     */
    private int page = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawRecordListActivity.class));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_record_list);
        TitleBarHelper.setupTitleBar(this, 0, findViewById(R.id.fl_title));

        findViewById(R.id.iv_back).setOnClickListener(this);
        emptyView = findViewById(R.id.tv_no_records);
        listView = findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Binds each record to a row; the date format lives in the adapter so it is created once,
        // not per row.
        adapter = new BaseRecyclerAdapter<WithdrawRecord>(this, R.layout.to_recycler_item_withdraw_record, records) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            @Override
            public void convert(BaseViewHolder holder, WithdrawRecord item, int position) {
                // Rows are recycled, so top padding is set on every bind: 28 dp for the first row
                // and 12 dp for the rest, with the other paddings kept.
                int pt = ScreenUtils.dp2pxRound(position == 0 ? 28 : 12);
                View v = holder.itemView;
                v.setPadding(v.getPaddingLeft(), pt, v.getPaddingRight(), v.getPaddingBottom());
                holder.setText(R.id.tv_timestamp, dateFormat.format(new Date(item.getApplyTime())));
                holder.setText(R.id.tv_serial_num, getString(R.string.to_wd_apply_serial_num, item.getOrderId()));
                holder.setText(R.id.tv_cash_amount, getString(R.string.to_wd_plus_x_rmb, item.getIncome()));
                holder.setText(R.id.tv_status, item.getOrderStatusName());
            }
        };
        listView.setAdapter(adapter);
        loadRecordPage();
    }

    /**
     * Requests the page held in the page field for the current user id and app id. On success it
     * appends the items and calls itself again with the page advanced. A non-null but empty items
     * list still advances the chain; only a null parse result, null items or a failure ends it.
     */
    private void loadRecordPage() {
        ServerApi.getWithdrawList(UserInfoManager.getInstance().getUserId(),
                UserInfoManager.getInstance().getUserInfo().getAppId(), page, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int statusCode, String body) {
                // This local shadows the page field, which is why the counter is reached through
                // WithdrawRecordListActivity.this.
                ContinueList page = ContinueList.parse(body);
                if (page != null && page.items != null && adapter != null) {
                    records.addAll(page.items);
                    adapter.notifyDataSetChanged();
                    WithdrawRecordListActivity.this.page++;
                    loadRecordPage();
                }
            }

            @Override
            public void onFailure3(int statusCode, String body) {
                // Only a first-page failure with status 100015 shows the empty view; later
                // failures leave the loaded records on screen and just end the chain.
                if (WithdrawRecordListActivity.this.page == 1 && 100015 == statusCode) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
