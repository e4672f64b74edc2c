/*
 * Room database with a single table of RubbishEntity rows. One instance is built eagerly when the
 * class loads, is seeded from the bundled asset of the same name when the file is created, and is
 * shared through getInstance; main-thread queries are allowed.
 */
package com.lanlevio.cleaner.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lib.common.base.BaseApplication;

@Database(entities = {RubbishEntity.class}, version = 1, exportSchema = false)
public abstract class AppRubbishDataBase extends RoomDatabase {

    public abstract RubbishDao getRubbishDao();

    private static final String DB_NAME = "cleaner.db";
    // Built during static initialization, so BaseApplication.getInstance() must already return a
    // usable context before this class is first touched.
    private static final AppRubbishDataBase INSTANCE = buildDatabase();

    private static AppRubbishDataBase buildDatabase() {
        return Room.databaseBuilder(BaseApplication.getInstance(), AppRubbishDataBase.class, DB_NAME)
                .createFromAsset(DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static AppRubbishDataBase getInstance() {
        return INSTANCE;
    }
}
