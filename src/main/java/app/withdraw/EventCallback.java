/*
 * Callback that receives either an IntPair result or an event made of an id and an action string.
 */
package app.withdraw;

public interface EventCallback {
    void onResult(IntPair params);

    void onEvent(int id, String action);
}
