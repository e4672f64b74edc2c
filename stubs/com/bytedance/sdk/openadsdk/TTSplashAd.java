// Stand-in for the Pangle (ByteDance) ad SDK: a splash ad: a placeholder view with a skip button that counts down once it is on screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final long SHOW_MILLIS = 3000;
    private static final int INTERACTION_TYPE_BROWSER = 3;
    private final Context context;
    private final String codeId;
    private AdInteractionListener listener;
    private FrameLayout splashView;
    private boolean finished;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The body is empty, so no download progress is reported, unlike the Pangle SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        if (splashView != null || context == null) {
            return splashView;
        }
        final FrameLayout view = new FrameLayout(context);
        // The splash shows a local placeholder, whereas the Pangle SDK shows the creative it
        // loaded from its server.
        View ad = TTStandIn.placeholder(context, codeId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !finished) {
                    listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
                }
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.BLACK);
        skip.setBackgroundColor(Color.WHITE);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished) {
                    finished = true;
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        TTStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                }
                TTStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished) {
                            finished = true;
                            if (listener != null) {
                                listener.onAdTimeOver();
                            }
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
        splashView = view;
        return view;
    }
}
