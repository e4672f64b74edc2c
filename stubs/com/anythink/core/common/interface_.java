// Stand-in for the AnyThink (TopOn) ad SDK: parameters of one load request.
package com.anythink.core.common;

public class interface_ {
    /** Whether the request is a silent reload (no load callbacks to the app). */
    public boolean do__4;
}
