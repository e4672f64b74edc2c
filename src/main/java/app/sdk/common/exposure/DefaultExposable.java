/*
 * Supplies fixed exposure requirements: 1000 ms of visibility at 50 percent, and no timeout
 * override. It also holds a one-way exposed flag, while subclasses implement onExposed.
 * ViewExposureTracker skips an exposable that is already exposed, and once the duration has passed
 * it calls onExposed before markExposed.
 */
package app.sdk.common.exposure;

/**
 * Default implementation of the Exposable.
 */
public abstract class DefaultExposable implements Exposable {

    private static final int DEFAULT_DURATION_MS = 1000;
    private static final int DEFAULT_MIN_PERCENT = 50;

    private int durationMs = DEFAULT_DURATION_MS;
    private int minPercent = DEFAULT_MIN_PERCENT;
    /**
     * No code in this class changes it from null, so the tracker always receives null here.
     */
    private Integer timeoutOverride = null;

    private boolean exposed;

    @Override
    public final int getMinPercent() {
        return minPercent;
    }

    @Override
    public final int getDurationMs() {
        return durationMs;
    }

    @Override
    public final Integer getTimeoutOverride() {
        return timeoutOverride;
    }

    @Override
    public final boolean isExposed() {
        return exposed;
    }

    @Override
    public final void markExposed() {
        exposed = true;
    }

    @Override
    public abstract void onExposed();
}
