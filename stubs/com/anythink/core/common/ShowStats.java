// Stand-in for the AnyThink (TopOn) ad SDK: show counts of a placement this day and hour; Entry holds the counts of one unit.
package com.anythink.core.common;

public class ShowStats {
    public int dayCount;
    public int hourCount;

    /** Show counts of one unit (key) of a placement. */
    public static class Entry {
        public String key;
        public String day;
        public int dayCount;
        public String hour;
        public int hourCount;
        public long lastTime;
    }
}
