/*
 * RubbishEntity is a Room row in rubbish_table, and its Gson names match its short column names,
 * so one JSON object maps straight onto one row. The tag field holds one of the TYPE_ constants.
 * The class can produce a test-record RubbishItem from the db.test package, which is a different
 * class from the junk model's RubbishItem, or a detached copy of itself.
 */
package com.lanlevio.cleaner.junk.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.lanlevio.cleaner.db.test.RubbishItem;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "rubbish_table")
public class RubbishEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long rowId;

    @ColumnInfo(name = "fp")
    @SerializedName("fp")
    public String filePath;

    @ColumnInfo(name = "gt")
    @SerializedName("gt")
    public String tag;

    @ColumnInfo(name = "pn")
    @SerializedName("pn")
    public String packageName;

    @ColumnInfo(name = "rp")
    @SerializedName("rp")
    public String rubbishPath;
    @ColumnInfo(name = "an")
    @SerializedName("an")
    public String appName;

    /**
     * Excluded from the table by Ignore, so any size set here is lost on a round trip through the
     * database.
     */
    @Ignore
    public long extraSize;

    /**
     * Values stored in tag to say which kind of junk the path is.
     */
    public static final String TYPE_CACHE = "TYPE_CACHE";
    public static final String TYPE_AD = "TYPE_AD";
    public static final String TYPE_APK = "TYPE_APK";
    public static final String TYPE_RUBBISH_PIC = "TYPE_RUBBISH_PIC";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_CACHE_PIC = "TYPE_CACHE_PIC";
    public static final String TYPE_RESIDUE = "TYPE_RESIDUE"; //残留

    /**
     * Maps the fields across by name: tag becomes type and rubbishPath becomes rootPath. rowId and
     * extraSize are not carried over.
     */
    public RubbishItem toTestRecord(){
        RubbishItem record = new RubbishItem();
        record.appName = appName;
        record.packageName = packageName;
        record.type = tag;
        record.filePath = filePath;
        record.rootPath = rubbishPath;
        return  record;
    }

    /**
     * Leaves rowId at 0 and extraSize unset. With autoGenerate, Room treats a zero key as unset,
     * so inserting the copy creates a new row instead of replacing the old one.
     */
    public RubbishEntity copy(){
        RubbishEntity rubbishEntity = new RubbishEntity();
        rubbishEntity.appName = appName;
        rubbishEntity.packageName = packageName;
        rubbishEntity.tag = tag;
        rubbishEntity.filePath = filePath;
        rubbishEntity.rubbishPath = rubbishPath;
        return rubbishEntity;
    }

}
