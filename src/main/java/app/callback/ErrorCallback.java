package app.callback;

/**
 * Callback for reporting errors and exceptions.
 */
public interface ErrorCallback {

    /**
     * Called with an error message.
     *
     * @param errorMessage a description of the error
     */
    void onError(String errorMessage);

    /**
     * Called with a caught exception.
     *
     * @param throwable the caught exception
     */
    void onException(Throwable throwable);
}
