/*
 * Listener contract that receives either a float value or a text string.
 */
package app.withdraw;

public interface FloatTextListener {
    void onValue(float value);

    void onText(String text);
}
