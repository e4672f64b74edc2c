// Stand-in for the GDT (Tencent) ad SDK: native ad request; answers at once with ads built from the position id.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Builds count ads locally without any request, unlike the SDK, which fetches them over the
     * network.
     */
    public void loadData(final int count) {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty() || count <= 0) {
                    listener.onNoAD(new AdError(5004, "no ad for position '" + posId + "'"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeUnifiedADData(posId, i));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
