/*
 * Counts ad shows per placement and per unit by calendar day and by hour, and answers whether the
 * configured day or hour limits are reached. Counts live in a StatsStore over the stats database.
 * Each query formats one timestamp into both a day key and an hour key, so the two always refer to
 * the same instant. recordShow reads the current entry, restarts its counters when the day or hour
 * key changes and saves it back. The limit checks compare those counters with the AdSlot2
 * settings, where -1 means no limit.
 */
package ads.sdk.core.limit;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.ShowStats;
import com.anythink.core.common.util.ThreadPoolManager;
import com.anythink.core.common.db.StatsDbHelper;
import com.anythink.core.common.db.StatsStore;

import ads.sdk.core.config.AdSlot2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class FrequencyManager {
    private static FrequencyManager instance;
    Context context;
    SimpleDateFormat dayFormat;
    SimpleDateFormat hourFormat;
    StatsStore store;

    private FrequencyManager(Context context) {
        this.store = StatsStore.create(StatsDbHelper.getDatabase(context));
        this.context = context;
        this.dayFormat = new SimpleDateFormat("yyyyMMdd");
        // The hour key embeds the day key, so the same clock hour on two different days never
        // matches.
        this.hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    /**
     * The context from the first call is kept for the life of the singleton; later arguments are
     * ignored.
     */
    public static FrequencyManager getInstance(Context context) {
        if (instance == null) {
            instance = new FrequencyManager(context);
        }
        return instance;
    }

    public final void refreshDate() {
        // Posted to the thread pool, so the store receives today's day key asynchronously and the
        // call returns at once.
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                FrequencyManager frequencyManager = FrequencyManager.this;
                frequencyManager.store.refreshDay(frequencyManager.dayFormat.format(new Date(System.currentTimeMillis())));
            }
        });
    }

    public final boolean isOverPlacementLimit(AdSlot2 adSlot2, String str) {
        // With both limits at -1 the store is not queried at all.
        if (adSlot2.getDayLimit() == -1 && adSlot2.getHourLimit() == -1) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String day = this.dayFormat.format(new Date(currentTimeMillis));
        String hour = this.hourFormat.format(new Date(currentTimeMillis));
        ShowStats showStats = this.store.getShowStats(str, day, hour);
        int hourCount = 0;
        // Missing stats count as zero shows for both day and hour.
        int dayCount = showStats != null ? showStats.dayCount : 0;
        if (showStats != null) {
            hourCount = showStats.hourCount;
        }
        // The day limit is checked first. Example: dayLimit 10, hourLimit 3, dayCount 10,
        // hourCount 1 gives true from the day check alone.
        if (adSlot2.getDayLimit() != -1 && dayCount >= adSlot2.getDayLimit()) {
            return true;
        }
        // Otherwise over only when an hour limit is set and hourCount has reached it, e.g.
        // hourLimit 3 with hourCount 3 gives true.
        if (adSlot2.getHourLimit() == -1 || hourCount < adSlot2.getHourLimit()) {
            return false;
        }
        return true;
    }

    public final boolean isOverUnitLimit(String str, AdSlot2.AdSourceSettings adSourceSettings) {
        if (adSourceSettings.hourLimit == -1 && adSourceSettings.dayLimit == -1) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String day = this.dayFormat.format(new Date(currentTimeMillis));
        String hour = this.hourFormat.format(new Date(currentTimeMillis));
        ShowStats.Entry entry = this.store.getEntry(str, adSourceSettings.unitId, day, hour);
        if (entry == null) {
            // A missing entry is replaced by a new Entry, so its default counters decide the
            // result.
            entry = new ShowStats.Entry();
        }
        // Not over only while every set limit still has room; reaching either the hour or the day
        // limit returns true.
        if ((adSourceSettings.hourLimit == -1 || entry.hourCount < adSourceSettings.hourLimit) && (adSourceSettings.dayLimit == -1 || entry.dayCount < adSourceSettings.dayLimit)) {
            return false;
        }
        return true;
    }

    public final ShowStats getStats(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        return this.store.getShowStats(str, this.dayFormat.format(new Date(currentTimeMillis)), this.hourFormat.format(new Date(currentTimeMillis)));
    }

    public final ShowStats.Entry getStatsFor(String str, String unitId) {
        long currentTimeMillis = System.currentTimeMillis();
        return this.store.getEntry(str, unitId, this.dayFormat.format(new Date(currentTimeMillis)), this.hourFormat.format(new Date(currentTimeMillis)));
    }

    /**
     * i is handed to the store unchanged together with the current day and hour keys.
     */
    public final Map<String, ShowStats> getAllStats(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        return this.store.getAllStats(i, this.dayFormat.format(new Date(currentTimeMillis)), this.hourFormat.format(new Date(currentTimeMillis)));
    }

    public final void recordShow(String str, String placementId, String unitId) {
        long currentTimeMillis = System.currentTimeMillis();
        String day = this.dayFormat.format(new Date(currentTimeMillis));
        String hour = this.hourFormat.format(new Date(currentTimeMillis));
        // str must be a decimal integer; otherwise Integer.parseInt throws NumberFormatException
        // before anything is saved.
        int parseInt = Integer.parseInt(str);
        // getStatsFor takes its own timestamp, while the rollover checks below use the day and
        // hour computed here.
        ShowStats.Entry statsFor = getStatsFor(placementId, unitId);
        if (statsFor == null) {
            statsFor = new ShowStats.Entry();
            // A new entry is keyed by unitId; its day and hour start unset, so both counters begin
            // at 1 below.
            statsFor.key = unitId;
        }
        // Counters restart when the day or hour changes
        if (!TextUtils.equals(day, statsFor.day)) {
            statsFor.dayCount = 1;
            statsFor.day = day;
        } else {
            statsFor.dayCount++;
        }
        // Example: the stored hour key is for 14:00 and now is 15:00, so hourCount becomes 1 while
        // dayCount, with the day unchanged, keeps counting.
        if (!TextUtils.equals(hour, statsFor.hour)) {
            statsFor.hourCount = 1;
            statsFor.hour = hour;
        } else {
            statsFor.hourCount++;
        }
        statsFor.lastTime = currentTimeMillis;
        // The parsed str goes to the store as an int together with the placement id.
        this.store.saveEntry(parseInt, placementId, statsFor);
    }
}
