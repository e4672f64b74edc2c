// Stand-in for the AnyThink (TopOn) ad SDK: the app's report settings: the report url.
package com.anythink.core.common;

public class finally$super {
    private final String reportUrl;

    public finally$super(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /** The report url. */
    public String double__4() {
        return reportUrl;
    }
}
