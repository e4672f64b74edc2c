/*
 * Callbacks for banner show, click, close and deeplink results; BannerEventDispatcher implements
 * them.
 */
package app.banner.callback;

public interface BannerEventCallback {
    void onShow();

    void onClick();

    void onClose();

    void onDeeplinkCallback(boolean success);
}
