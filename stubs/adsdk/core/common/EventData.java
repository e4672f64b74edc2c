// Stand-in for the AnyThink SDK: the placement and extra text sent with an own ad's event.
package adsdk.core.common;

public class EventData {
    public final String placementId;
    public final String extra;

    public EventData(String placementId, String extra) {
        this.placementId = placementId;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return placementId + " " + extra;
    }
}
