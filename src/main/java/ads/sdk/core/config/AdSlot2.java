/*
 * A placement's limits, set once in the constructor and only read through getters. The nested
 * AdSourceSettings instead has public fields that are filled in one by one.
 */
package ads.sdk.core.config;

/**
 * A placement's show limits: a cap of shows within a duration, day and hour limits and the
 * pacing between shows (-1: none). Each ad source of the placement has its own limits.
 */
public class AdSlot2 {

    private int capCount;
    private long capDuration;
    /**
     * These initialisers are overwritten by the only constructor, so -1 applies only when the
     * caller passes it.
     */
    private int dayLimit = -1;
    private int hourLimit = -1;
    private long pacingInterval = -1;

    public AdSlot2(int capCount, long capDuration, int dayLimit, int hourLimit, long pacingInterval) {
        this.capCount = capCount;
        this.capDuration = capDuration;
        this.dayLimit = dayLimit;
        this.hourLimit = hourLimit;
        this.pacingInterval = pacingInterval;
    }

    public int getCapCount() {
        return capCount;
    }

    public long getCapDuration() {
        return capDuration;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public int getHourLimit() {
        return hourLimit;
    }

    public long getPacingInterval() {
        return pacingInterval;
    }

    /**
     * The limits of one ad source (network unit) of the placement.
     */
    public static class AdSourceSettings {
        public String unitId;
        /** The source's network settings as JSON (app id, slot id, size ...). */
        public String configJson;
        public int networkFirmId;
        /**
         * These -1 defaults (no limit) remain until the fields are assigned.
         */
        public int hourLimit = -1;
        public int dayLimit = -1;
        public long pacingInterval = -1;
    }
}
