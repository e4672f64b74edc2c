package app.callback;

/**
 * Boolean result callback interface.
 */
public interface BooleanCallback {

    /**
     * Callback for result.
     *
     * @param result result value
     */
    void onResult(boolean result);
}
