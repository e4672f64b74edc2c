/*
 * Empty class that cannot be instantiated, because its only constructor is private.
 */
package app.rewardvideo;

public final class RewardVideoConstantsHolder {
    private RewardVideoConstantsHolder() { }
}
