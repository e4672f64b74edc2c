/*
 * Generic callback that receives either a value of type T or a text label.
 */
package app.withdraw;

public interface GenericTextCallback<T> {
    void onValue(T value);

    void onText(String label);
}
