package app.callback;

/**
 * Validation interface.
 */
public interface Validator {

    /**
     * Validates whether the condition is met.
     *
     * @return {@code true} if validation passed, {@code false} otherwise
     */
    boolean isValid();
}
