/*
 * Callback contract that delivers either an integer code or a text message to its implementer.
 */
package app.withdraw;

public interface ActionCallback {
    void onCode(int code);

    void onMessage(String s);
}
