/*
 * Room data-access interface for rubbish_table: lookups by type or package, a full read, a batch
 * upsert and a delete of APK rows, implemented by RubbishDaoImpl.
 */
package com.lanlevio.cleaner.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanlevio.cleaner.junk.model.RubbishEntity;

import java.util.List;

@Dao
public interface RubbishDao {

    /** Rows of type TYPE_CACHE (the implementation binds the type as a parameter). */
    List<RubbishEntity> getCacheRubbish();

    @Query("select * from rubbish_table where gt = :gt")
    List<RubbishEntity> getRubbishByType(String gt);

    @Query("select * from rubbish_table where pn = :pn")
    List<RubbishEntity> getRubbishByPackage(String pn);

    @Query("select * from rubbish_table")
    List<RubbishEntity> getAllItems();

    /**
     * REPLACE overwrites a row whose key already exists instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRubbish(List<RubbishEntity> items);

    /** Deletes the rows of type TYPE_APK (bound as a parameter). */
    void deleteApkRubbish();
}
