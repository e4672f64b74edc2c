/*
 * One row of rubbish_table, and also the Gson shape of the JSON assets. Each field's
 * SerializedName equals its column name, so the same short keys serve both the database and the
 * JSON.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "rubbish_table")
public class RubbishItem {
	/**
	 * Strings stored in gt, and compared against by the DAO's type queries.
	 */
	public static final String TYPE_VIDEO = "TYPE_VIDEO";
	public static final String TYPE_AD = "TYPE_AD";
	public static final String TYPE_RESIDUE = "TYPE_RESIDUE";
	public static final String TYPE_CACHE_PIC = "TYPE_CACHE_PIC";
	public static final String TYPE_CACHE = "TYPE_CACHE";
	public static final String TYPE_RUBBISH_PIC = "TYPE_RUBBISH_PIC";
	
	/**
	 * Together with the insert's nullif(?, 0), a rowId of 0 makes SQLite generate a new id.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "id")
	public long rowId;
	@SerializedName("an")
	@ColumnInfo(name = "an")
	public String appName;
	
	@SerializedName("pn")
	@ColumnInfo(name = "pn")
	public String packageName;
	@SerializedName("gt")
	@ColumnInfo(name = "gt")
	public String type;
	@SerializedName("fp")
	@ColumnInfo(name = "fp")
	public String filePath;
	@SerializedName("rp")
	@ColumnInfo(name = "rp")
	public String rootPath;
}
