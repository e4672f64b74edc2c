// Stand-in for the AnyThink (TopOn) ad SDK: parameters of a bidding session: placement, time-outs and the ad sources (T) to ask.
package com.anythink.core.common;

import java.util.ArrayList;
import java.util.List;

public class finally$instanceof<T> {
    /** Placement id. */
    public String do__4;
    /** Time-out of the session in ms. */
    public long interface__3;
    /** Expiry of the session in ms. */
    public long finally__4;
    /** Ad sources. */
    public List<T> instanceof__3 = new ArrayList<>();

    private finally$instanceof<T> with(List<T> sources) {
        finally$instanceof<T> copy = new finally$instanceof<>();
        copy.do__4 = do__4;
        copy.interface__3 = interface__3;
        copy.finally__4 = finally__4;
        copy.instanceof__3 = sources == null ? new ArrayList<T>() : sources;
        return copy;
    }

    /** The same session for the first-price sources only. */
    public finally$instanceof<T> else__6(List<T> sources) {
        return with(sources);
    }

    /** The same session for the given sources only. */
    public finally$instanceof<T> do__4(List<T> sources) {
        return with(sources);
    }
}
