// Stand-in for the Baidu Mobads SDK: content-union page lookup; answers with a local page for the channel (no network).
package com.baidu.mobads;

import android.content.Context;
import android.net.Uri;

public class CpuInfoManager {
    public interface UrlListener {
        void onUrl(String url);
    }

    /**
     * Gives a data: URL of a local page, unlike Baidu, which gives a web address for the channel.
     */
    public static void getCpuInfoUrl(Context context, final String appId, final int channelId, final UrlListener listener) {
        if (listener == null) {
            return;
        }
        BaiduStandIn.post(new Runnable() {
            @Override
            public void run() {
                String page = "<html><body><h3>Content channel " + channelId + "</h3><p>App " + appId
                        + " &middot; stand-in page, no content is fetched.</p></body></html>";
                listener.onUrl("data:text/html;charset=utf-8," + Uri.encode(page));
            }
        });
    }
}
