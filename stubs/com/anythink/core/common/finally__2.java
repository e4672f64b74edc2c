// Stand-in for the AnyThink (TopOn) ad SDK: ad manager of one placement: keeps its cached ads and runs its loads. The mediation strategy
// (which networks fill the placement) comes from the SDK's server, which is not there: a load fills the placement at once, on the
// main thread, from the stand-in network adapter of its format when there is one (loaded through else__28), else it ends with a
// no-fill error through else__29.
package com.anythink.core.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.mediation.core.api.AdError;

public abstract class finally__2 {
    /** No-fill error code of the stand-in. */
    public static final String NO_FILL = "4001";
    public final Context do__4;
    /** Placement id. */
    public final String boolean__4;
    /** Show scenario of the placement. */
    public String interface__3 = "";
    /** Requests in flight, by placement id. */
    protected final Map<String, instanceof_> double__4 = new ConcurrentHashMap<>();
    /** Stand-in network adapter per ad format ("1" rewarded video). */
    private static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("1", "com.anythink.network.standin.StandInRewardVideoAdapter");
    }

    private final List<finally$throw> cache = new ArrayList<>();
    private boolean loading;

    public finally__2(Context context, String placementId) {
        this.do__4 = context == null ? null : context.getApplicationContext();
        this.boolean__4 = placementId;
    }

    /** Creates the request object of a load. */
    public abstract instanceof_ do__8(interface_ params);

    /** The placement already holds an ad: the load is done. */
    public abstract void else__28(interface_ params);

    /** The load failed. */
    public abstract void else__29(interface_ params, AdError error);

    /** The placement id of a load was resolved. */
    public void else__30(String placementId, interface_ params) {
    }

    /** A format may start its own request for a unit; true when it did. */
    public boolean else__31(String unitId, String type, interface_ params) {
        return false;
    }

    /** Whether a format's own request is loading. */
    public boolean finally__4() {
        return false;
    }

    /** Whether the placement is loading. */
    public synchronized boolean boolean__4() {
        return loading || finally__4();
    }

    /** The first cached ad, or null. */
    protected synchronized finally$throw else__26(Context context, boolean forShow) {
        return cache.isEmpty() ? null : cache.get(0);
    }

    /** Whether an ad is ready. */
    public boolean else__25(Context context) {
        return else__26(context, false) != null;
    }

    /** Whether an ad is ready and whether the placement is loading. */
    public sdk.mediation.core.api.AdStatus do__7(Context context) {
        return new sdk.mediation.core.api.AdStatus(else__25(context), boolean__4(), null);
    }

    /** Loads an ad of the format for the placement with the given parameters. */
    public void else__8(Context context, String format, String placementId, final interface_ params) {
        synchronized (this) {
            if (else__26(context, false) != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        else__28(params);
                    }
                });
                return;
            }
            loading = true;
        }
        final BaseAd adapter = createAdapter(format);
        final AdError error = adapter != null ? null : new AdError(NO_FILL, "no ad source for placement " + placementId
                + " (format " + format + "): the mediation strategy is not available", "", "");
        if (adapter != null) {
            TrackingInfo trackingInfo = new TrackingInfo();
            trackingInfo.setPlacementId(placementId);
            trackingInfo.setFormat(format);
            trackingInfo.setRequestId(placementId + "_" + System.currentTimeMillis());
            trackingInfo.setNetworkName(adapter.getNetworkName());
            adapter.setTrackingInfo(trackingInfo);
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (finally__2.this) {
                    loading = false;
                    if (adapter != null) {
                        cache.add(new finally$throw(adapter));
                    }
                }
                if (adapter != null) {
                    else__28(params);
                } else {
                    else__29(params, error);
                }
            }
        });
    }

    private static BaseAd createAdapter(String format) {
        String className = ADAPTERS.get(format);
        if (className == null) {
            return null;
        }
        try {
            return (BaseAd) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    /** Takes a cached ad out of the cache (it is being shown). */
    public synchronized void else__24(finally$throw entry) {
        cache.remove(entry);
    }

    /** Called after an ad was taken for a show. */
    public void double__4() {
    }

    /** Stops the running load. */
    public synchronized void else__6() {
        loading = false;
        double__4.clear();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
