/*
 * Shows the red packet content and, after layout, sets its top margin so it starts 12dp below the
 * bottom of the host activity's top background image. The work runs in a Runnable posted to that
 * image, once per view creation, and only the content container moves. The lifecycle callbacks
 * only report to the Sensors Data tracker.
 */
package do_.default_.instanceof_.extends_.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.R;

public class WithdrawRedPacketFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_red_packet, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the host activity, so this fragment relies on the activity layout
        // containing that image.
        final View topBg = getActivity().findViewById(R.id.iv_top_bg);
        // Deferred until after layout, so getHeight and getLocationOnScreen return measured values
        // instead of zero.
        topBg.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup fragmentContent = view.findViewById(R.id.fragment_content);
                // The cast needs a RelativeLayout parent for the content container.
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) fragmentContent.getLayoutParams();
                final int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                // An image height of 500, 12dp as 24px at density 2 and a view top at 300 give
                // 224; a view that starts below the image bottom plus 12dp gets a negative margin.
                rlParams.topMargin = topBg.getHeight() + ScreenUtils.dp2pxRound(12.0F) - loc[1];
                fragmentContent.setLayoutParams(rlParams);
            }
        });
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
