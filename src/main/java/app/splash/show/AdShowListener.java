/*
 * Events an AbstractSplashAd reports while showing, including impressions, clicks, closing,
 * errors, rewards and deeplink results.
 */
package app.splash.show;

public interface AdShowListener {
    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdError(String code, String message);

    void onAdImpressed();

    void onAdRewarded();

    void onDeeplinkCallback(boolean isDeeplinkSuccess);
}
