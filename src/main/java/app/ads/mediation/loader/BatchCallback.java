/*
 * Callback through which a strategy hands ad source settings to BatchLoader and reports expiry.
 */
package app.ads.mediation.loader;

import app.ads.mediation.config.AdSlot2;

import java.util.List;

public interface BatchCallback {
    void onReceived(List<AdSlot2.AdSourceSettings> items);

    void onRetained(List<AdSlot2.AdSourceSettings> items);

    void onExpired();
}
