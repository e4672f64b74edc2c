package app.sdk.common.exposure;

/**
 * Exposable Interface
 * This class encapsulates the requirements for marking a view as exposed,
 * including the minimum visibility percentage and the required duration.
 */
public interface Exposable {

    /**
     * Minimum visibility percentage required (0-100)
     */
    int getMinPercent();

    /**
     * Duration in milliseconds that the view must be visible for exposure.
     */
    int getDurationMs();

    /**
     * Optional value handed to the visibility tracker together with the view.
     */
    Integer getTimeoutOverride();

    /**
     * Whether the view has already been reported as exposed.
     */
    boolean isExposed();

    /**
     * After this call isExposed() must return true. trackView then refuses this instance.
     */
    void markExposed();

    /**
     * Callback triggered when the view has met the exposure criteria.
     */
    void onExposed();
}
