/*
 * Listener that reports either completion or a failure carrying a message text.
 */
package app.withdraw;

public interface CompletionListener {
    void onComplete();

    void onFailure(String message);
}
