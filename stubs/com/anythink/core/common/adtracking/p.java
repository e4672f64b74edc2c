// Stand-in for the AnyThink (TopOn) ad SDK: the tracking urls of a served own ad, one per event, and the macro filling of a url.
package com.anythink.core.common.adtracking;

public class p {
    private final String[] urls;
    private final String requestId;

    /** urls: the tracking urls of events 1 to 9 (missing ones empty). */
    public p(String requestId, String... urls) {
        this.requestId = requestId;
        this.urls = urls == null ? new String[0] : urls;
    }

    private String url(int event) {
        return event <= urls.length && urls[event - 1] != null ? urls[event - 1] : "";
    }

    public String A() { return url(1); }
    public String B() { return url(2); }
    public String C() { return url(3); }
    public String D() { return url(4); }
    public String E() { return url(5); }
    public String F() { return url(6); }
    public String G() { return url(7); }
    public String H() { return url(8); }
    public String I() { return url(9); }

    /** Fills the {req_id} macro of a url. */
    public String F(String url) {
        return url == null ? "" : url.replace("{req_id}", requestId == null ? "" : requestId);
    }
}
