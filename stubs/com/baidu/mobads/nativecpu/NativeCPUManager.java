// Stand-in for the Baidu Mobads SDK: content (news) feed; each load answers on the main thread with a page of plain items for the channel and page, every fifth one an ad.
package com.baidu.mobads.nativecpu;

import android.content.Context;

import com.baidu.mobads.BaiduStandIn;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onNoAd(String message, int code);

        void onAdClick();

        void onAdStatusChanged(String adId);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int AD_EVERY = 5;
    private final String appId;
    private final CPUAdListener listener;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
    private boolean darkMode;
    private CPUAdRequest request;
    private int timeoutMillis;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * The four setters below only store their value, and loadAd reads none of them, unlike the
     * Baidu SDK, which applies them to its requests and pages.
     */
    public void setLpFontSize(CpuLpFontSize size) {
        fontSize = size;
    }

    public void setLpDarkMode(boolean dark) {
        darkMode = dark;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    /** Loads page pageIndex (from 1) of the channel; showAd mixes ad items into the page. */
    public void loadAd(final int pageIndex, final int channelId, final boolean showAd) {
        BaiduStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appId == null || appId.isEmpty()) {
                    listener.onAdError("no app id", 1001);
                    return;
                }
                if (pageIndex < 1 || pageSize < 1) {
                    listener.onNoAd("nothing for page " + pageIndex + " of channel " + channelId, 1002);
                    return;
                }
                List<IBasicCPUData> items = new ArrayList<>();
                for (int i = 0; i < pageSize; i++) {
                    boolean ad = showAd && i % AD_EVERY == AD_EVERY - 1;
                    items.add(new CpuItem(NativeCPUManager.this, channelId, pageIndex, i, ad));
                }
                listener.onAdLoaded(items);
            }
        });
    }

    void onItemClicked(IBasicCPUData item) {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
