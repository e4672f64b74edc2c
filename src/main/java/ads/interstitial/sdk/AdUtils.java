/*
 * Holds no members; its private constructor blocks instances.
 */
package ads.interstitial.sdk;

public final class AdUtils {
    private AdUtils() {
    }
}
