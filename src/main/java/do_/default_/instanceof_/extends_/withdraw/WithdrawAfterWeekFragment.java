/*
 * Shows a sign-in progress screen. On view creation it reads the point count from UserInfoManager,
 * writes it into the day label and maps it onto a ProgressView as a fraction of 15, capped at
 * full. Its check-in button and the lifecycle callbacks only report to the Sensors Data tracker.
 * Nothing here requests data or changes state after setup.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.tosdk2.R;
import com.to.withdraw.widget.ProgressView;
import user.info.UserInfoManager;

public class WithdrawAfterWeekFragment extends Fragment implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_content_after_week, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation, so later changes in the manager do not reach this screen
        // until the view is created again.
        int count = UserInfoManager.getInstance().getPoints();
        TextView signDayText = view.findViewById(R.id.tv_sign_in_day);
        signDayText.setText(getString(R.string.to_wd2_sign_in_15_days, count));

        ProgressView progressView = view.findViewById(R.id.progress_view);
        // Counts of 15 or more show a full bar: 20 gives 1.0 rather than 1.33.
        if (count >= 15) {
            progressView.setCurrentPercent(1.0F);
        } else {
            // The float cast keeps the division fractional, so 6 gives 0.4; integer division would
            // give 0 for every count below 15.
            progressView.setCurrentPercent(((float) count / 15));
        }
        // Clicks land in onClick, which only reports the click to the tracker.
        view.findViewById(R.id.btn_check_in).setOnClickListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed. Fragments start out not hidden; this will be called
     * whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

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
}
