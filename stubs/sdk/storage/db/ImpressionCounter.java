// Stand-in for the AnyThink SDK: one placement's impression count for a day, as its storage keeps it.
package sdk.storage.db;

public class ImpressionCounter {
    public String placementId;
    /** Daily cap (-1: none). */
    public int stage;
    /** Shortest time between impressions, in ms. */
    public long timestamp;
    public long lastImpressionTime;
    public int count;
    /** Day of the count, yyyyMMdd. */
    public String date;
}
