// Stand-in for the AnyThink (TopOn) ad SDK: the SDK's show-count database.
package com.anythink.core.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one shared writable show-count database and creates its show_stats table, keyed by
 * placement and unit.
 */
public class StatsDbHelper extends SQLiteOpenHelper {
    private static final String NAME = "anythink_stats.db";
    private static final int VERSION = 1;
    private static StatsDbHelper instance;

    private StatsDbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = new StatsDbHelper(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + StatsStore.TABLE + " (format INTEGER, placement TEXT, unit TEXT, day TEXT,"
                + " day_count INTEGER, hour TEXT, hour_count INTEGER, last_time INTEGER, PRIMARY KEY (placement, unit))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
