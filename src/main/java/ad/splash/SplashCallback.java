package ad.splash;

import sdk.mediation.core.api.AdEvent;

/**
 * Splash 广告事件回调。
 * <p>
 * {@link #showOnce(AdEvent)} 只转发第一次调用，之后的调用被忽略。
 */
public abstract class SplashCallback {

    /**
     * 是否已经通过 {@link #showOnce(AdEvent)} 回调过。
     */
    boolean notified;

    public abstract void onAdShow(AdEvent description);

    public abstract void onAdClose(AdEvent description);

    public abstract void onAdClick(AdEvent description);

    public abstract void onDeeplink(AdEvent description, boolean deeplinkSuccess);

    /**
     * 转发 {@link #onAdClose(AdEvent)}，且只回调一次。
     */
    public void showOnce(AdEvent event) {
        // The flag is set before forwarding, so a nested call made from onAdClose returns early
        // and does not forward twice.
        if (notified) return;
        notified = true;
        onAdClose(event);
    }
}
