// Stand-in for the AnyThink (TopOn) ad SDK: a served own ad as the report requests read it: its request data.
package com.anythink.core.common.adtracking;

public class u {
    private final v requestData;

    public u(v requestData) {
        this.requestData = requestData;
    }

    /** The request data. */
    public v x() {
        return requestData;
    }
}
