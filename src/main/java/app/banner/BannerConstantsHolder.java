/*
 * Empty class that cannot be instantiated, because its only constructor is private.
 */
package app.banner;

public final class BannerConstantsHolder {
    private BannerConstantsHolder() { }
}
