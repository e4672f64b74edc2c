// Stand-in for the Pangle (ByteDance) ad SDK: ad requester; every request answers at once on the main thread with ads built from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** Error code of a request that gets no ad. */
    private static final int NO_AD = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static String noAd(AdSlot slot) {
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            return "no ad for an empty code id";
        }
        return null;
    }

    private static int count(AdSlot slot) {
        return Math.max(1, slot.getAdCount());
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = noAd(slot);
                if (error != null) {
                    listener.onError(NO_AD, error);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, slot.getCodeId()));
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = noAd(slot);
                if (error != null) {
                    listener.onError(NO_AD, error);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(slot); i++) {
                    ads.add(new TTFeedAd(context, slot.getCodeId(), i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = noAd(slot);
                if (error != null) {
                    listener.onError(NO_AD, error);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count(slot); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = noAd(slot);
                if (error != null) {
                    listener.onError(NO_AD, error);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = noAd(slot);
                if (error != null) {
                    listener.onError(NO_AD, error);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
                listener.onRewardVideoCached();
            }
        });
    }
}
