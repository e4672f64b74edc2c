/*
 * Hosts the card content and after-week containers, and after layout moves both down so they start
 * 12dp below the bottom of the host activity's top background image. The offset is computed in a
 * Runnable posted to that image, once per view creation. The lifecycle callbacks only report to
 * the Sensors Data tracker.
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

public class WithdrawCardFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_card, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background image belongs to the host activity's layout, not to this fragment's view.
        final View topBg = getActivity().findViewById(R.id.iv_top_bg);
        // Posting defers the work until after layout, when the image height and this view's screen
        // position are measured; before layout both read as zero.
        topBg.post(new Runnable() {
            @Override
            public void run() {
                final int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                // Bottom of the image plus 12dp, minus this view's top on screen: a height of 600,
                // 12dp as 36px and a top at 400 give a margin of 236.
                final int topMargin = topBg.getHeight() + ScreenUtils.dp2pxRound(12.0F) - loc[1];
                final ViewGroup fragmentContent = view.findViewById(R.id.fragment_content);
                // The cast needs the container's parent to be a RelativeLayout; any other parent
                // throws ClassCastException.
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) fragmentContent.getLayoutParams();
                rlParams.topMargin = topMargin;
                fragmentContent.setLayoutParams(rlParams);

                // The after-week container gets the same margin, so it lines up with the content
                // when the sign-in fragment swaps the two.
                final ViewGroup fragmentAfterWeek = view.findViewById(R.id.fragment_after_week);
                rlParams = (RelativeLayout.LayoutParams) fragmentAfterWeek.getLayoutParams();
                rlParams.topMargin = topMargin;
                fragmentAfterWeek.setLayoutParams(rlParams);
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
