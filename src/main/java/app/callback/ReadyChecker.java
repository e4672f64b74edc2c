package app.callback;

/**
 * Readiness checker interface.
 */
public interface ReadyChecker {

    /**
     * Gets the readiness state.
     *
     * @return {@code true} if ready, {@code false} otherwise
     */
    boolean isReady();
}
