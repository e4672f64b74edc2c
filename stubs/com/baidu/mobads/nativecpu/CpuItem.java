// Stand-in for the Baidu Mobads SDK: a plain feed item built from the request's channel, page and position.
package com.baidu.mobads.nativecpu;

import android.view.View;

class CpuItem implements IBasicCPUData {
    private final NativeCPUManager manager;
    private final int channel;
    private final int page;
    private final int position;
    private final boolean ad;

    CpuItem(NativeCPUManager manager, int channel, int page, int position, boolean ad) {
        this.manager = manager;
        this.channel = channel;
        this.page = page;
        this.position = position;
        this.ad = ad;
    }

    @Override
    public String getType() {
        return ad ? "ad" : "news";
    }

    @Override
    public String getTitle() {
        return (ad ? "Ad" : "News") + " " + (position + 1) + " · channel " + channel + " · page " + page;
    }

    @Override
    public String getDesc() {
        return "Stand-in " + getType() + " item of channel " + channel;
    }

    @Override
    public void onImpression(View view) {
        // Impressions are not counted by the stand-in.
    }

    /** An ad item tells the manager's listener of the click; a news item has no landing page here. */
    @Override
    public void handleClick(View view) {
        if (ad) {
            manager.onItemClicked(this);
        }
    }
}
