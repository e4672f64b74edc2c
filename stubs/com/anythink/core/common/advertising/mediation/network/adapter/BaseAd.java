// Stand-in for the AnyThink (TopOn) ad SDK: base of a network adapter: the ad of one network unit, its tracking record and unit settings.
package com.anythink.core.common.advertising.mediation.network.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.TrackingInfo;
import com.anythink.core.common.advertising.AdapterBase;
import com.anythink.core.common.advertising.mediation.engine.strategy.AdSlot2;

public abstract class BaseAd extends AdapterBase {
    private TrackingInfo trackingInfo;
    private AdSlot2.AdSourceSettings unitGroupInfo;
    private boolean refresh;
    private String scenario;
    private Activity activity;

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public AdSlot2.AdSourceSettings getmUnitgroupInfo() {
        return unitGroupInfo;
    }

    public void setmUnitgroupInfo(AdSlot2.AdSourceSettings unitGroupInfo) {
        this.unitGroupInfo = unitGroupInfo;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }


    public void setScenario(String scenario) {
        this.scenario = scenario;
    }


    /** The activity the ad is shown from. */
    public void refreshActivityContext(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    public String getNetworkName() {
        return getClass().getSimpleName();
    }

    public String getNetworkSDKVersion() {
        return "";
    }

    /** The network's bidding token for a bid request; none without the network's SDK. */
    public String getBiddingToken(Context context) {
        return null;
    }

    /** Releases the ad. */
    public void destory() {
        activity = null;
    }
}
