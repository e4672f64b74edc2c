// Stand-in for the AnyThink (TopOn) ad SDK: tracking record of one ad request and show (ids, format, show id, scenario).
package com.anythink.core.common;

public class finally$goto {
    /** Show scenario of the placement. */
    public String f;
    /** Scenario id passed to show. */
    public String m;
    private String placementId;
    private String requestId;
    private String format;
    private String requestType;
    private boolean timedOut;
    private String showId;

    /** Sets the placement id. */
    public void boolean__6(String placementId) {
        this.placementId = placementId;
    }

    /** Sets the request id. */
    public void double__6(String requestId) {
        this.requestId = requestId;
    }

    /** Sets the ad format. */
    public void finally__6(String format) {
        this.format = format;
    }

    /** Sets the request type. */
    public void do__6(String requestType) {
        this.requestType = requestType;
    }

    /** Marks the request as timed out. */
    public void do__10(boolean timedOut) {
        this.timedOut = timedOut;
    }

    /** Sets the show id. */
    public void if__3(String showId) {
        this.showId = showId;
    }

    /** The request id. */
    public String extends__6() {
        return requestId;
    }

    /** The placement id. */
    public String short__2() {
        return placementId;
    }

    @Override
    public String toString() {
        return "placement=" + placementId + " request=" + requestId + " format=" + format + " type=" + requestType
                + " timedOut=" + timedOut + " show=" + showId + " scenario=" + m;
    }
}
