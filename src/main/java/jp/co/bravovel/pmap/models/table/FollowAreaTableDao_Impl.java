/*
 * Stores and reads followed areas in the follow_areas table, matching rows by area_name for
 * deletes, updates and single-row reads. The constructor builds insert, delete and update adapters
 * that bind a FollowAreaTable's four text fields. It also builds one reusable DELETE statement for
 * resetFollow, which removes a row by name without needing an object. Each write runs inside its
 * own transaction on the shared RoomDatabase. The reads build FollowAreaTable objects from
 * cursors: one row by name, all rows ordered by followed_at, or a row count.
 */
package jp.co.bravovel.pmap.models.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowAreaTableDao_Impl implements FollowAreaTableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FollowAreaTable> __insertionAdapterOfFollowAreaTable;

  private final EntityDeletionOrUpdateAdapter<FollowAreaTable> __deletionAdapterOfFollowAreaTable;

  private final EntityDeletionOrUpdateAdapter<FollowAreaTable> __updateAdapterOfFollowAreaTable;

  // One compiled DELETE statement reused across resetFollow calls; every acquire must be paired
  // with a release so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfResetFollow;

  public FollowAreaTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowAreaTable = new EntityInsertionAdapter<FollowAreaTable>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing one on a uniqueness constraint replaces it instead
        // of failing, so inserting again with the same key overwrites the stored values.
        return "INSERT OR REPLACE INTO `follow_areas` (`area_name`,`pref_name`,`city_name`,`followed_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowAreaTable value) {
        // Every field, followed_at included, is bound as text, and a null value becomes SQL NULL.
        if (value.getArea_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArea_name());
        }
        if (value.getPref_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPref_name());
        }
        if (value.getCity_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity_name());
        }
        if (value.getFollowed_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFollowed_at());
        }
      }
    };
    this.__deletionAdapterOfFollowAreaTable = new EntityDeletionOrUpdateAdapter<FollowAreaTable>(__db) {
      @Override
      public String createQuery() {
        // Only area_name decides which row is deleted; the other fields of the passed object play
        // no part.
        return "DELETE FROM `follow_areas` WHERE `area_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowAreaTable value) {
        if (value.getArea_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArea_name());
        }
      }
    };
    this.__updateAdapterOfFollowAreaTable = new EntityDeletionOrUpdateAdapter<FollowAreaTable>(__db) {
      @Override
      public String createQuery() {
        // area_name is bound both as the new value (1) and in the WHERE (5), so an update rewrites
        // pref_name, city_name and followed_at of the row with that name but cannot rename it. A
        // null name matches no row.
        return "UPDATE OR ABORT `follow_areas` SET `area_name` = ?,`pref_name` = ?,`city_name` = ?,`followed_at` = ? WHERE `area_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowAreaTable value) {
        if (value.getArea_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArea_name());
        }
        if (value.getPref_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPref_name());
        }
        if (value.getCity_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity_name());
        }
        if (value.getFollowed_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFollowed_at());
        }
        if (value.getArea_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArea_name());
        }
      }
    };
    this.__preparedStmtOfResetFollow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same DELETE as the deletion adapter, but driven by a bare name string rather than an
        // object.
        final String _query = "DELETE FROM follow_areas WHERE area_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FollowAreaTable follow_areas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowAreaTable.insert(follow_areas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FollowAreaTable follow_areas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is dropped, so a missing row is not an error.
      __deletionAdapterOfFollowAreaTable.handle(follow_areas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FollowAreaTable follow_areas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFollowAreaTable.handle(follow_areas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetFollow(final String areaName) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens. It is released in finally,
    // after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetFollow.acquire();
    int _argIndex = 1;
    // A null name is bound as NULL, and area_name = NULL matches nothing, so the delete removes no
    // rows.
    if (areaName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, areaName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the count is not passed back
      // to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetFollow.release(_stmt);
    }
  }

  @Override
  public FollowAreaTable getFollowArea(final String areaName) {
    // The newlines and indentation in the SQL text do not matter to SQLite; only the single ?
    // placeholder is bound.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            *\n"
            + "        FROM\n"
            + "            follow_areas\n"
            + "        WHERE\n"
            + "            area_name = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (areaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfPrefName = CursorUtil.getColumnIndexOrThrow(_cursor, "pref_name");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final FollowAreaTable _result;
      // Only the first matching row becomes the result; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpArea_name;
        if (_cursor.isNull(_cursorIndexOfAreaName)) {
          _tmpArea_name = null;
        } else {
          _tmpArea_name = _cursor.getString(_cursorIndexOfAreaName);
        }
        final String _tmpPref_name;
        if (_cursor.isNull(_cursorIndexOfPrefName)) {
          _tmpPref_name = null;
        } else {
          _tmpPref_name = _cursor.getString(_cursorIndexOfPrefName);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpFollowed_at;
        if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
          _tmpFollowed_at = null;
        } else {
          _tmpFollowed_at = _cursor.getString(_cursorIndexOfFollowedAt);
        }
        _result = new FollowAreaTable(_tmpArea_name,_tmpPref_name,_tmpCity_name,_tmpFollowed_at);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FollowAreaTable> getFollowAreaList() {
    final String _sql = "\n"
            + "        SELECT\n"
            + "            *\n"
            + "        FROM\n"
            + "            follow_areas\n"
            + "        ORDER BY\n"
            + "            followed_at DESC\n"
            + "    ";
    // followed_at is text, so ORDER BY compares strings. The list is newest first only if the
    // stored values sort in time order as text. Rows with a null followed_at come last, because
    // SQLite sorts NULL below every other value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfPrefName = CursorUtil.getColumnIndexOrThrow(_cursor, "pref_name");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      // The list is sized up front from getCount. An empty table gives an empty list, never null.
      final List<FollowAreaTable> _result = new ArrayList<FollowAreaTable>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final FollowAreaTable _item;
        final String _tmpArea_name;
        if (_cursor.isNull(_cursorIndexOfAreaName)) {
          _tmpArea_name = null;
        } else {
          _tmpArea_name = _cursor.getString(_cursorIndexOfAreaName);
        }
        final String _tmpPref_name;
        if (_cursor.isNull(_cursorIndexOfPrefName)) {
          _tmpPref_name = null;
        } else {
          _tmpPref_name = _cursor.getString(_cursorIndexOfPrefName);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpFollowed_at;
        if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
          _tmpFollowed_at = null;
        } else {
          _tmpFollowed_at = _cursor.getString(_cursorIndexOfFollowedAt);
        }
        _item = new FollowAreaTable(_tmpArea_name,_tmpPref_name,_tmpCity_name,_tmpFollowed_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getFollowAreaCount() {
    final String _sql = "SELECT COUNT(*) FROM follow_areas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the else branch is a fallback the query itself
      // does not produce.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }

  // All four columns are plain strings, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
