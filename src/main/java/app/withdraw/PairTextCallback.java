/*
 * Callback that receives either an index with a float amount, or a text message.
 */
package app.withdraw;

public interface PairTextCallback {
    void onPair(int index, float amount);

    void onText(String msg);
}
