// Stand-in for the AnyThink (TopOn) ad SDK: one load request of a placement; the placement tells it how the load ended.
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

import sdk.mediation.core.api.AdError;

public abstract class instanceof_ {
    protected final Context context;
    /** Silent request: the app hears no load result. */
    protected boolean try__2;
    protected String sceneId;
    protected String extraInfo;

    public instanceof_(Context context) {
        this.context = context;
    }

    /** Releases the request's listener. */
    public abstract void do__9();

    /** The load succeeded. */
    public abstract void else__23();

    /** An adapter was loaded. */
    public abstract void else__24(BaseAd adapter);

    /** The load failed. */
    public abstract void else__25(AdError error);

    /** Sets whether the request is silent. */
    public void else__18(boolean silent) {
        try__2 = silent;
    }

    /** Sets the scene id and extra data sent with the request. */
    public void else__20(String sceneId, String extraInfo) {
        this.sceneId = sceneId;
        this.extraInfo = extraInfo;
    }

    /** Ends the request. */
    public void finally__4() {
        do__9();
    }

}
