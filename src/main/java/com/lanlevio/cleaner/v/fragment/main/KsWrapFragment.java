package com.lanlevio.cleaner.v.fragment.main;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.fragment.VideoContentFragmentProvider;
import com.anythink.network.ks.KSATInitManager;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.BaseButterKnifeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the provided video content fragment inside R.id.fragment_video, loaded on lazyLoad.
 */
public class KsWrapFragment extends BaseButterKnifeFragment {
    @BindView(R.id.fragment_video)
    FrameLayout mFlVideo;

    private void initSdk() {
        Map<String, Object> map = new HashMap<>(1);
        String appId = "YOUR_KS_APP_ID";
        map.put("app_id", appId);
        KSATInitManager.getInstance().initSDK(BaseApplication.getInstance(), map);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // SDK init and the provider call run on a new thread on every lazyLoad. The child fragment
        // is added only when the provider returns one. The activity and the child fragment manager
        // are taken here, on the main thread, since the fragment may be detached by the time the
        // thread reaches them.
        final FragmentActivity activity = requireActivity();
        final FragmentManager childFragmentManager = getChildFragmentManager();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSdk();
                Fragment videoContentFragment = new VideoContentFragmentProvider().getVideoContentFragment(activity);
                if (videoContentFragment != null) {
                    // commitAllowingStateLoss lets the add go through even if the fragment state
                    // was already saved, and drops it once the fragment is gone.
                    childFragmentManager.beginTransaction().add(R.id.fragment_video, videoContentFragment).commitAllowingStateLoss();
                }
            }
        }).start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
