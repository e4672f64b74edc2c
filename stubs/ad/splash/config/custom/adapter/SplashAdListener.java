// Stand-in for the AnyThink SDK: the events a splash network adapter reports while its ad is shown.
package ad.splash.config.custom.adapter;

public interface SplashAdListener {
    void onAdDismiss();

    void onAdClose();

    void onAdClick();

    void onDeeplinkCallback(boolean converted);
}
