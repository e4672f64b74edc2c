/*
 * Implementation of RubbishDao that maps RubbishEntity fields to the rubbish_table columns. Every
 * read goes through the private query helper, which binds at most one string and copies each
 * cursor row into a new entity. Each write runs in its own transaction: inserts through a reusable
 * insertion adapter, the APK delete through a shared prepared statement acquired and released per
 * call.
 */
package com.lanlevio.cleaner.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlevio.cleaner.junk.model.RubbishEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation of RubbishDao over rubbish_table.
 */
public final class RubbishDaoImpl implements RubbishDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RubbishEntity> __insertionAdapterOfRubbishEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteApkRubbish;

  public RubbishDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRubbishEntity = new EntityInsertionAdapter<RubbishEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a rowId of 0 into NULL, so an entity whose rowId is still 0 is inserted
        // without an explicit key; OR REPLACE overwrites a row that has the same key.
        return "INSERT OR REPLACE INTO `rubbish_table` (`id`,`fp`,`gt`,`pn`,`rp`,`an`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RubbishEntity value) {
        // The bind order matches the column list in createQuery: id, fp, gt, pn, rp, an.
        stmt.bindLong(1, value.rowId);
        bindText(stmt, 2, value.filePath);
        bindText(stmt, 3, value.tag);
        bindText(stmt, 4, value.packageName);
        bindText(stmt, 5, value.rubbishPath);
        bindText(stmt, 6, value.appName);
      }
    };
    this.__preparedStmtOfDeleteApkRubbish = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from rubbish_table where gt = ?";
      }
    };
  }

  /**
   * Null fields are bound as SQL NULL instead of being passed to bindString.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<RubbishEntity> getCacheRubbish() {
    return getRubbishByType(RubbishEntity.TYPE_CACHE);
  }

  @Override
  public List<RubbishEntity> getRubbishByType(String gt) {
    return query("select * from rubbish_table where gt = ?", gt);
  }

  @Override
  public List<RubbishEntity> getRubbishByPackage(String pn) {
    return query("select * from rubbish_table where pn = ?", pn);
  }

  @Override
  public List<RubbishEntity> getAllItems() {
    // Passing null makes the helper build a query with no arguments.
    return query("select * from rubbish_table", null);
  }

  @Override
  public void insertRubbish(List<RubbishEntity> items) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row fails, endTransaction runs without
    // setTransactionSuccessful, and no row of the batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRubbishEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteApkRubbish() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so it is released in the finally block, where
    // the next call can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApkRubbish.acquire();
    _stmt.bindString(1, RubbishEntity.TYPE_APK);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteApkRubbish.release(_stmt);
    }
  }

  private List<RubbishEntity> query(String _sql, String arg) {
    // The argument count follows arg: a null arg binds nothing, which suits only SQL that has no
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws rather than
      // reading the wrong data.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfRubbishPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<RubbishEntity> _result = new ArrayList<RubbishEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RubbishEntity _item = new RubbishEntity();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.rubbishPath = _cursor.getString(_cursorIndexOfRubbishPath);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
