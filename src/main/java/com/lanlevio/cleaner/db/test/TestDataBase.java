/*
 * Room database singleton built lazily from the application context, with queries allowed on the
 * main thread.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lib.common.base.BaseApplication;

/**
 * Developer database that RubbishDataImporter fills from the JSON rule files; its file is the
 * source of the packaged cleaner.db.
 */
@Database(entities = {RubbishItem.class}, version = 1, exportSchema = false)
public abstract class TestDataBase extends RoomDatabase {
    private static final String DB_NAME = "cleaner_test.db";
    private static TestDataBase instance;

    public abstract RubbishDao getRubbishDao();

    public static synchronized TestDataBase getInstance() {
        // A closed instance is rebuilt, so callers may close it and call getInstance again;
        // synchronized keeps two threads from building two instances.
        if (instance == null || !instance.isOpen()) {
            instance = Room.databaseBuilder(BaseApplication.getInstance(), TestDataBase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
