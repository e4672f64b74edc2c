/*
 * Callback that receives either a UserInfo payload or a text message.
 */
package app.withdraw;

public interface PayloadCallback {
    void onPayload(UserInfo info);

    void onText(String text);
}
