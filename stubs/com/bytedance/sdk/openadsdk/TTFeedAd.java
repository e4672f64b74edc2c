// Stand-in for the Pangle (ByteDance) ad SDK: a feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, String codeId, int index) {
        super(context, codeId, index);
    }
}
