// Stand-in for the GDT (Tencent) ad SDK: express native ad request; answers at once with ads of the requested size.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int width = -1;
    private int height = -2;
    private VideoOption2 videoOption;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Width and height in dp; -1 fills the parent, -2 wraps the content. */
    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoOption2(VideoOption2 option) {
        videoOption = option;
    }

    /**
     * Builds count ads locally with no request, unlike the SDK, which fetches them over the
     * network and may report no ad.
     */
    public void loadAd(final int count) {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty() || count <= 0) {
                    listener.onNoAD(new AdError(5004, "no ad for position '" + posId + "'"));
                    return;
                }
                List<NativeExpressADData2> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeExpressADData2(context, posId, width, height));
                }
                listener.onLoadSuccess(ads);
            }
        });
    }
}
