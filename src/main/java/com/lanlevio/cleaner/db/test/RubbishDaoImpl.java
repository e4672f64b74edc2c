/*
 * Implements RubbishDao against a RoomDatabase. Inserts go through one EntityInsertionAdapter
 * inside a transaction. Each query acquires a pooled RoomSQLiteQuery, binds its argument, copies
 * every cursor row into a new RubbishItem by column name, then closes the cursor and releases the
 * statement. The column names id, an, pn, gt, fp and rp used here must match RubbishItem's
 * ColumnInfo names, or the lookups throw.
 */
package com.lanlevio.cleaner.db.test;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RubbishDaoImpl implements RubbishDao {
	  /**
	   * Every method runs against this database, and the insertion adapter is bound to it as well.
	   */
	  private final RoomDatabase __db;

	  /**
	   * Built once in the constructor and reused for every insertItems call.
	   */
	  private final EntityInsertionAdapter<RubbishItem> __insertionAdapterOfRubbishItem;

	  public RubbishDaoImpl(RoomDatabase __db) {
	    this.__db = __db;
	    this.__insertionAdapterOfRubbishItem = new EntityInsertionAdapter<RubbishItem>(__db) {
	      @Override
	      public String createQuery() {
	        // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a fresh id. For
	        // example, a new RubbishItem with rowId 0 gets the next id, while rowId 5 replaces the
	        // existing row 5 through OR REPLACE.
	        return "INSERT OR REPLACE INTO `rubbish_table` (`id`,`an`,`pn`,`gt`,`fp`,`rp`) VALUES (nullif(?, 0),?,?,?,?,?)";
	      }

	      @Override
	      public void bind(SupportSQLiteStatement stmt, RubbishItem value) {
	        // Bind indexes are 1-based and follow the column order in createQuery, so the two must
	        // change together.
	        stmt.bindLong(1, value.rowId);
	        // Each string field is checked first, because a null has to be bound with bindNull
	        // rather than bindString.
	        if (value.appName == null) {
	          stmt.bindNull(2);
	        } else {
	          stmt.bindString(2, value.appName);
	        }
	        if (value.packageName == null) {
	          stmt.bindNull(3);
	        } else {
	          stmt.bindString(3, value.packageName);
	        }
	        if (value.type == null) {
	          stmt.bindNull(4);
	        } else {
	          stmt.bindString(4, value.type);
	        }
	        if (value.filePath == null) {
	          stmt.bindNull(5);
	        } else {
	          stmt.bindString(5, value.filePath);
	        }
	        if (value.rootPath == null) {
	          stmt.bindNull(6);
	        } else {
	          stmt.bindString(6, value.rootPath);
	        }
	      }
	    };
	  }

	  @Override
	  public void insertItems(List<RubbishItem> items) {
	    // Room's check that this blocking call is not made inside a suspending transaction.
	    __db.assertNotSuspendingTransaction();
	    // The transaction makes the whole list atomic. If any row throws, setTransactionSuccessful
	    // is skipped and endTransaction rolls back every row. An empty list commits nothing.
	    __db.beginTransaction();
	    try {
	      __insertionAdapterOfRubbishItem.insert(items);
	      __db.setTransactionSuccessful();
	    } finally {
	      __db.endTransaction();
	    }
	  }

	  @Override
	  public List<RubbishItem> getAllItems() {
	    final String _sql = "select * from rubbish_table";
	    // Takes a pooled statement sized for zero arguments; it must be released in the finally
	    // block below.
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
	    __db.assertNotSuspendingTransaction();
	    // Runs the query without copying the cursor and with no cancellation signal.
	    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
	    try {
	      // Indexes are resolved once by name, so reading does not depend on the column order of
	      // select * and fails fast if the schema lacks a column.
	      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
	      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
	      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
	      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
	      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
	      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
	      // Presized from the row count; an empty table yields an empty list, never null.
	      final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
	      while(_cursor.moveToNext()) {
	        final RubbishItem _item;
	        _item = new RubbishItem();
	        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
	        // getString returns null for NULL columns, so unset fields come back as null.
	        _item.appName = _cursor.getString(_cursorIndexOfAppName);
	        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
	        _item.type = _cursor.getString(_cursorIndexOfType);
	        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
	        _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
	        _result.add(_item);
	      }
	      return _result;
	    } finally {
	      // Runs even when mapping throws: the cursor is closed first, then the statement goes
	      // back to the pool.
	      _cursor.close();
	      _statement.release();
	    }
	  }

	  @Override
	  public List<RubbishItem> getItemsOfType(String type) {
	    final String _sql = "select * from rubbish_table where gt = ?";
	    // The statement is sized for the single gt argument.
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
	    int _argIndex = 1;
	    // A null type binds NULL; "gt = NULL" is never true in SQL, so the result is an empty
	    // list.
	    if (type == null) {
	      _statement.bindNull(_argIndex);
	    } else {
	      _statement.bindString(_argIndex, type);
	    }
	    __db.assertNotSuspendingTransaction();
	    // The mapping below matches getAllItems field for field.
	    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
	    try {
	      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
	      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
	      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
	      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
	      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
	      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
	      final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
	      while(_cursor.moveToNext()) {
	        final RubbishItem _item;
	        _item = new RubbishItem();
	        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
	        _item.appName = _cursor.getString(_cursorIndexOfAppName);
	        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
	        _item.type = _cursor.getString(_cursorIndexOfType);
	        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
	        _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
	        _result.add(_item);
	      }
	      return _result;
	    } finally {
	      _cursor.close();
	      _statement.release();
	    }
	  }

	  @Override
	  public List<RubbishItem> getItemsNotOfType(String type) {
	    final String _sql = "select * from rubbish_table where gt != ?";
	    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
	    int _argIndex = 1;
	    // As with getItemsOfType, a null type binds NULL, and "gt != NULL" matches nothing.
	    if (type == null) {
	      _statement.bindNull(_argIndex);
	    } else {
	      _statement.bindString(_argIndex, type);
	    }
	    __db.assertNotSuspendingTransaction();
	    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
	    try {
	      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
	      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
	      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
	      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
	      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
	      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
	      final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
	      while(_cursor.moveToNext()) {
	        final RubbishItem _item;
	        _item = new RubbishItem();
	        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
	        _item.appName = _cursor.getString(_cursorIndexOfAppName);
	        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
	        _item.type = _cursor.getString(_cursorIndexOfType);
	        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
	        _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
	        _result.add(_item);
	      }
	      return _result;
	    } finally {
	      _cursor.close();
	      _statement.release();
	    }
	  }
	}
