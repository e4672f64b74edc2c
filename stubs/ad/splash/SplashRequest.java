// Stand-in for the AnyThink SDK: a splash placement's standalone request to one network unit; no ad network is behind it, so it ends at once with no fill through its timer.
package ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.common.finally$throw;
import com.anythink.core.common.finally__2;

import java.util.UUID;

import app.splash.core.api.SplashLoadConfig;
import sdk.mediation.core.api.AdErrors;

public class SplashRequest {
    final Context context;
    String placementId;
    String requestId;
    SplashCallback listener;
    finally$throw cachedAd;
    private boolean loading;

    public SplashRequest(Context context) {
        this.context = context;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The ad this request loaded and that is not shown yet, or null. */
    public finally$throw getCachedAd() {
        return cachedAd;
    }

    public void start(Context context, String unitId, String type, SplashLoadConfig loadConfig, final CountdownTimer timer, int timeout) {
        placementId = unitId;
        requestId = UUID.randomUUID().toString();
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (timer != null) {
                    timer.cancelWithResult(AdErrors.create(finally__2.NO_FILL, "", "no ad network behind unit " + placementId));
                }
            }
        });
    }
}
