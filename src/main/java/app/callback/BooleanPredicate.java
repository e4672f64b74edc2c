package app.callback;

/**
 * Boolean predicate interface.
 */
public interface BooleanPredicate {

    /**
     * Tests the predicate.
     *
     * @param value test value
     * @return test result
     */
    boolean test(boolean value);
}
