// Stand-in for the GDT (Tencent) ad SDK: reward video; loads at once, plays a full-screen placeholder that completes and rewards, then closes.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onError(new AdError(5004, "no ad for an empty position id"));
                    return;
                }
                loaded = true;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * OVERDUE here only means not loaded, while the SDK also gives it once a loaded ad has
     * expired.
     */
    public VideoAdValidity checkValidity() {
        if (shown) {
            return VideoAdValidity.SHOWED;
        }
        return loaded ? VideoAdValidity.VALID : VideoAdValidity.OVERDUE;
    }

    /**
     * Shows a placeholder and reports show, exposure, completion and reward at once, unlike the
     * SDK, which plays the video first.
     */
    public void showAD(Activity activity) {
        if (checkValidity() != VideoAdValidity.VALID) {
            listener.onError(new AdError(4014, "the reward video of " + posId + " is not ready"));
            return;
        }
        shown = true;
        boolean showing = GdtStandIn.showFullScreen(activity, posId, new Runnable() {
            @Override
            public void run() {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        if (!showing) {
            shown = false;
            listener.onError(new AdError(4015, "no activity to show the reward video of " + posId));
            return;
        }
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId + ":" + System.currentTimeMillis());
                listener.onReward(reward);
            }
        });
    }
}
