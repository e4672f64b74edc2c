/*
 * A snapshot of a placement's cache state: whether an ad is ready, whether a load is running, and
 * the head ad's event. The fields are final, so each change needs a new instance.
 */
package sdk.mediation.core.api;

import androidx.annotation.NonNull;

/**
 * Whether a placement holds an ad ready to show, whether a load is running, and the event of the
 * ad at the head of its cache (or null).
 */
public class AdStatus {

    private final boolean ready;
    private final boolean loading;
    private final AdEvent topAd;

    /**
     * The ready-only form: loading is false and the head event is null.
     */
    public AdStatus(boolean ready) {
        this(ready, false, null);
    }

    public AdStatus(boolean ready, boolean loading, AdEvent topAd) {
        this.ready = ready;
        this.loading = loading;
        this.topAd = topAd;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoading() {
        return loading;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdStatus{ready=" + ready + ", loading=" + loading + ", topAd=" + topAd + "}";
    }
}
