// Stand-in for the Kuaishou ad SDK: splash ad: a fragment with a placeholder and a skip button; it ends by itself after a few seconds.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    private static final long SHOW_MILLIS = 3000;
    private final long posId;
    private boolean used;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !used;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        used = true;
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putLong("pos_id", posId);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        private SplashScreenAdInteractionListener listener;
        private boolean started;
        private boolean ended;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            long posId = getArguments() == null ? 0 : getArguments().getLong("pos_id");
            FrameLayout root = new FrameLayout(inflater.getContext());
            View ad = KsStandIn.placeholder(inflater.getContext(), String.valueOf(posId));
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !ended) {
                        listener.onAdClicked();
                    }
                }
            });
            root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(inflater.getContext());
            skip.setText("Skip");
            skip.setTextColor(Color.BLACK);
            skip.setBackgroundColor(Color.WHITE);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ended) {
                        ended = true;
                        if (listener != null) {
                            listener.onSkippedAd();
                        }
                    }
                }
            });
            root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            if (listener != null) {
                listener.onAdShowStart();
            }
            // This stub always ends after a fixed 3000 ms and never calls onAdShowError, which the
            // real SDK uses when the ad cannot be shown.
            KsStandIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ended) {
                        ended = true;
                        if (listener != null) {
                            listener.onAdShowEnd();
                        }
                    }
                }
            }, SHOW_MILLIS);
        }
    }
}
