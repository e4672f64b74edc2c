/*
 * Room data-access interface for rubbish_table: a bulk insert that overwrites rows whose id
 * already exists, plus reads of all rows or of rows filtered on the gt column.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RubbishDao {
	
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public void insertItems(List<RubbishItem> items);
	
	@Query("select * from rubbish_table")
	public List<RubbishItem> getAllItems();
	
	@Query("select * from rubbish_table where gt = :type")
	public List<RubbishItem> getItemsOfType(String type);
	
	/**
	 * A null type matches no row, because SQL's != against NULL is never true, and rows whose gt
	 * is NULL are never returned.
	 */
	@Query("select * from rubbish_table where gt != :type")
	public List<RubbishItem> getItemsNotOfType(String type);
}
