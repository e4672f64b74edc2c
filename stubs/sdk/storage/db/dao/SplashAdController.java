// Stand-in for the AnyThink SDK: its stored impression counters, one row per placement, in a small SQLite database.
package sdk.storage.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import sdk.storage.db.ImpressionCounter;

public class SplashAdController extends SQLiteOpenHelper {
    private static final String TABLE = "impression_counter";
    private static SplashAdController instance;

    private SplashAdController(Context context) {
        super(context, "anythink_impression.db", null, 1);
    }

    public static synchronized SplashAdController getInstance(Context context) {
        if (instance == null) {
            instance = new SplashAdController(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (placement_id TEXT PRIMARY KEY, stage INTEGER, timestamp INTEGER,"
                + " last_impression_time INTEGER, count INTEGER, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Drops the counters of other days than date. */
    public synchronized void deleteExpired(String date) {
        getWritableDatabase().delete(TABLE, "date != ?", new String[]{date});
    }

    public synchronized void saveCounter(ImpressionCounter counter) {
        ContentValues values = new ContentValues();
        values.put("placement_id", counter.placementId);
        values.put("stage", counter.stage);
        values.put("timestamp", counter.timestamp);
        values.put("last_impression_time", counter.lastImpressionTime);
        values.put("count", counter.count);
        values.put("date", counter.date);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<ImpressionCounter> queryCountersByDate(String date) {
        return query("date = ?", date);
    }

    public synchronized ImpressionCounter queryCounter(String placementId) {
        List<ImpressionCounter> counters = query("placement_id = ?", placementId);
        return counters.isEmpty() ? null : counters.get(0);
    }

    private List<ImpressionCounter> query(String selection, String arg) {
        List<ImpressionCounter> counters = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, new String[]{arg}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ImpressionCounter counter = new ImpressionCounter();
                counter.placementId = cursor.getString(cursor.getColumnIndexOrThrow("placement_id"));
                counter.stage = cursor.getInt(cursor.getColumnIndexOrThrow("stage"));
                counter.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                counter.lastImpressionTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_impression_time"));
                counter.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                counter.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                counters.add(counter);
            }
        } finally {
            cursor.close();
        }
        return counters;
    }
}
