// Stand-in for the AnyThink (TopOn) ad SDK: show counts per placement and unit, by day and hour, in the stats database.
package com.anythink.core.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.common.ShowStats;

import java.util.HashMap;
import java.util.Map;

public class StatsStore {
    static final String TABLE = "show_stats";
    private final SQLiteDatabase db;

    private StatsStore(SQLiteDatabase db) {
        this.db = db;
    }

    public static StatsStore create(SQLiteDatabase db) {
        return new StatsStore(db);
    }

    /** Drops the counts of other days. */
    public synchronized void refreshDay(String day) {
        db.delete(TABLE, "day != ?", new String[]{day});
    }

    /** Sums of a placement's units for the day and hour; null when it has none. */
    public synchronized ShowStats getShowStats(String placementId, String day, String hour) {
        Map<String, ShowStats> all = sums("placement = ?", new String[]{placementId}, day, hour);
        return all.get(placementId);
    }

    /** Counts of one unit of a placement, zeroed when they belong to another day or hour; null when none. */
    public synchronized ShowStats.Entry getEntry(String placementId, String unitId, String day, String hour) {
        Cursor c = db.query(TABLE, null, "placement = ? AND unit = ?", new String[]{placementId, unitId}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            ShowStats.Entry entry = new ShowStats.Entry();
            entry.key = unitId;
            entry.day = c.getString(c.getColumnIndexOrThrow("day"));
            entry.hour = c.getString(c.getColumnIndexOrThrow("hour"));
            entry.dayCount = day.equals(entry.day) ? c.getInt(c.getColumnIndexOrThrow("day_count")) : 0;
            entry.hourCount = hour.equals(entry.hour) ? c.getInt(c.getColumnIndexOrThrow("hour_count")) : 0;
            entry.lastTime = c.getLong(c.getColumnIndexOrThrow("last_time"));
            return entry;
        } finally {
            c.close();
        }
    }

    /** Sums per placement of one format for the day and hour. */
    public synchronized Map<String, ShowStats> getAllStats(int format, String day, String hour) {
        return sums("format = ?", new String[]{String.valueOf(format)}, day, hour);
    }

    /** Stores the counts of a unit of a placement. */
    public synchronized void saveEntry(int format, String placementId, ShowStats.Entry entry) {
        ContentValues values = new ContentValues();
        values.put("format", format);
        values.put("placement", placementId);
        values.put("unit", entry.key);
        values.put("day", entry.day);
        values.put("day_count", entry.dayCount);
        values.put("hour", entry.hour);
        values.put("hour_count", entry.hourCount);
        values.put("last_time", entry.lastTime);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private Map<String, ShowStats> sums(String where, String[] args, String day, String hour) {
        Map<String, ShowStats> result = new HashMap<>();
        Cursor c = db.query(TABLE, null, where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                String placement = c.getString(c.getColumnIndexOrThrow("placement"));
                ShowStats stats = result.get(placement);
                if (stats == null) {
                    stats = new ShowStats();
                    result.put(placement, stats);
                }
                if (day.equals(c.getString(c.getColumnIndexOrThrow("day")))) {
                    stats.dayCount += c.getInt(c.getColumnIndexOrThrow("day_count"));
                }
                if (hour.equals(c.getString(c.getColumnIndexOrThrow("hour")))) {
                    stats.hourCount += c.getInt(c.getColumnIndexOrThrow("hour_count"));
                }
            }
        } finally {
            c.close();
        }
        return result;
    }
}
