/*
 * Receiver contract that receives either a float value or a text string.
 */
package app.withdraw;

public interface FloatTextReceiver {
    void onValue(float value);

    void onText(String text);
}
