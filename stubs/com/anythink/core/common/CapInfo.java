// Stand-in for the AnyThink (TopOn) ad SDK: load cap of a placement: when the cap window started and how many loads it saw; stored as "startTime,count".
package com.anythink.core.common;

public class CapInfo {
    public long startTime;
    public int count;

    /** Reads the stored form; a malformed value leaves the fields as they are. */
    public void parse(String stored) {
        if (stored == null) {
            return;
        }
        String[] parts = stored.split(",");
        if (parts.length != 2) {
            return;
        }
        try {
            long start = Long.parseLong(parts[0].trim());
            int loads = Integer.parseInt(parts[1].trim());
            startTime = start;
            count = loads;
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public String toString() {
        return startTime + "," + count;
    }
}
