/*
 * Callbacks an adapter raises while its interstitial is on screen: display, video progress,
 * errors, clicks, closing and deeplink results.
 */
package ads.interstitial.base;

public interface InterstitialListener {
    void onAdShown();

    void onAdClosed();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdError(String errCode, String errMsg);

    void onAdClicked();

    void onDeeplinkCallback(boolean success);
}
