/*
 * Shows a seven-day check-in strip for a lottery campaign and lets the user claim the next
 * unclaimed day. The campaign config comes from the hosting LotteryActivity when the view is
 * created. loadCheckInState then fetches the check-in list from the server, stores it in
 * checkInInfo and paints each day's image, label and the button state. A click takes the first
 * unchecked item from that stored list and sends the check-in; on success it shows the prize
 * dialog, reloads the strip and asks the activity to refresh its progress text. Lifecycle
 * callbacks are forwarded to the analytics fragment tracker.
 */
package app.wxlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.base.common.ImageLoader;
import com.to.base.network2.CheckInInfo;
import com.to.base.network2.CheckInItem;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckInFragment extends Fragment implements View.OnClickListener {
    /**
     * Campaign config read from the hosting LotteryActivity; stays null under any other host, and
     * then loadCheckInState sends no request.
     */
    private LotteryActivityConfig activityConfig;
    /**
     * Last parsed server check-in list; null until a load succeeds, and while it is null a click
     * does nothing but the click tracking.
     */
    private CheckInInfo checkInInfo;
    /**
     * Day views in day order, index 0 for day 1; loadCheckInState pairs index i of both lists with
     * entry i of checkInConfigs.
     */
    private List<ImageView> dayImages = new ArrayList<>();
    private List<TextView> dayTexts = new ArrayList<>();
    /**
     * Enabled only while some day is unclaimed and today has not been checked in yet.
     */
    private ImageView checkInButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_layout_lottery_check_in, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cleared first because onViewCreated runs again for each new view; appending without
        // clearing would grow the lists past seven and keep views of a destroyed layout.
        dayImages.clear();
        dayTexts.clear();
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_1));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_2));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_3));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_4));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_5));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_6));
        dayImages.add((ImageView) view.findViewById(R.id.iv_day_7));

        dayTexts.add((TextView) view.findViewById(R.id.tv_day_1));
        dayTexts.add((TextView) view.findViewById(R.id.tv_day_2));
        dayTexts.add((TextView) view.findViewById(R.id.tv_day_3));
        dayTexts.add((TextView) view.findViewById(R.id.tv_day_4));
        dayTexts.add((TextView) view.findViewById(R.id.tv_day_5));
        dayTexts.add((TextView) view.findViewById(R.id.tv_day_6));
        dayTexts.add((TextView) view.findViewById(R.id.tv_day_7));

        checkInButton = view.findViewById(R.id.btn_check_in);
        checkInButton.setOnClickListener(this);

        // Only a LotteryActivity host supplies the campaign config.
        if(getContext() instanceof LotteryActivity) {
            activityConfig = ((LotteryActivity)getContext()).getActivityConfig();
        }

        // Called after the views and config are set, since its callback writes into these views.
        loadCheckInState();

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (checkInInfo != null && checkInInfo.checkInConfigs != null) {
            CheckInItem configToFindStat = null;
            // Days are claimed in order: the first unchecked item is the one sent, e.g. with days
            // 1 to 3 checked, day 4's item.
            for (CheckInItem config : checkInInfo.checkInConfigs) {
                if (!config.isChecked()) {
                    configToFindStat = config;
                    break;
                }
            }

            if (configToFindStat != null) {
                // Read before the request and kept final so the success callback can show this
                // day's prize in the dialog.
                final LotteryPrizeConfigBean prizeConfig = configToFindStat.getDrawPrizeConfig();
                ServerApi.doCheckIn(activityConfig.getConfigId(), configToFindStat.getId(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess3(int requestId, String value) {
                        LotteryPrizeDialog.open(getFragmentManager(), prizeConfig);
                        // Reloading turns the claimed day to the done image and lets the server
                        // decide the new button state.
                        loadCheckInState();
                        if(getContext() instanceof LotteryActivity) {
                            ((LotteryActivity) getContext()).refreshProgress();
                        }
                    }

                    @Override
                    public void onFailure3(int requestId, String msg) {}
                });
            }

            // This event is reported on every click that finds a loaded list, even when all days
            // are already claimed.
            ServerApi.reportDotAction("", new RequestParams.RequestParamsBuilder().setEventId("9000000069").build(), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadCheckInState() {
        if (activityConfig != null) {
            ServerApi.getCheckInConfig(activityConfig.getConfigId(), new ResultCallback<String>() {
                @Override
                public void onSuccess3(int requestId, String value) {
                    checkInInfo = CheckInInfo.parse(value);
                    // A response that fails to parse leaves the views unchanged but also sets
                    // checkInInfo to null, so clicks stop claiming until a later load succeeds.
                    if (checkInInfo == null) {
                        return;
                    }
                    // Starts true and any unchecked day clears it, so it stays true only when
                    // every one of the seven days is checked.
                    boolean isAllChecked = true;
                    for (int i=0;i<dayImages.size();++i) {
                        ImageView imageView = dayImages.get(i);
                        TextView textView = dayTexts.get(i);
                        CheckInItem checkInItem = checkInInfo.checkInConfigs.get(i);
                        boolean isChecked = checkInItem.isChecked();
                        LotteryPrizeConfigBean prizeConfig = checkInItem.getDrawPrizeConfig();
                        // Checked days show the done image; unchecked ones show the prize picture
                        // when it has a URL, else the empty placeholder.
                        if (isChecked) {
                            imageView.setImageResource(R.drawable.to_lt_img_checkin_done);
                        } else {
                            if (prizeConfig != null && !TextUtils.isEmpty(prizeConfig.getPicUrl())) {
                                ImageLoader imageLoader = new ImageLoader();
                                imageLoader.display(imageView, prizeConfig.getPicUrl());
                            } else {
                                imageView.setImageResource(R.drawable.to_lt_img_checkin_none);
                            }
                            isAllChecked = false;
                        }
                        // The label is a fixed prefix plus the prize value, e.g. value 5 gives
                        // "碎片*5"; without a prize config the label keeps its previous text.
                        if (prizeConfig != null) {
                            textView.setText("碎片*" + prizeConfig.getValue());
                        }
                    }

                    // All days claimed: the button gets the finished image and is disabled for
                    // good.
                    if (isAllChecked) {
                        checkInButton.setImageResource(R.drawable.to_lt_btn_cheatin_all);
                        checkInButton.setEnabled(false);
                    } else {
                        // Otherwise the button is enabled only if today is not yet checked in, and
                        // shows the come-back-tomorrow image when it is.
                        checkInButton.setImageResource(checkInInfo.todayCheckedIn ? R.drawable.to_lt_btn_check_in_tomorrow : R.drawable.to_lt_btn_cheatin);
                        checkInButton.setEnabled(!checkInInfo.todayCheckedIn);
                    }
                }

                @Override
                public void onFailure3(int requestId, String msg) {}
            });
        }
    }

    /**
     * Each of these lifecycle overrides calls the superclass first, then reports the same event to
     * the analytics fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
