/*
 * Runs Room's SQL for the hallMapIcon table, mapping HallMapIcon objects to the columns hallId,
 * borderColor and imageUrl. The constructor builds reusable adapters and a shared statement on the
 * database. Each write method wraps its adapter or statement in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception leaves nothing committed.
 * Reads bind their arguments to a pooled RoomSQLiteQuery, walk the Cursor into new HallMapIcon
 * objects, and close the cursor and release the query in finally. makeHallMapIconsTransaction runs
 * the interface's default body inside one outer transaction.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HallMapIconDao_Impl implements HallMapIconDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HallMapIcon> __insertionAdapterOfHallMapIcon;

  private final EntityDeletionOrUpdateAdapter<HallMapIcon> __deletionAdapterOfHallMapIcon;

  private final EntityDeletionOrUpdateAdapter<HallMapIcon> __updateAdapterOfHallMapIcon;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHallMapIcons;

  public HallMapIconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row that conflicts with an existing row on a uniqueness constraint
    // replaces it instead of failing the insert; a null imageUrl is stored as NULL.
    this.__insertionAdapterOfHallMapIcon = new EntityInsertionAdapter<HallMapIcon>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hallMapIcon` (`hallId`,`borderColor`,`imageUrl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallMapIcon value) {
        stmt.bindLong(1, value.getHallId());
        stmt.bindLong(2, value.getBorderColor());
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
      }
    };
    // Deletes by hallId alone; the borderColor and imageUrl of the passed object are ignored.
    this.__deletionAdapterOfHallMapIcon = new EntityDeletionOrUpdateAdapter<HallMapIcon>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hallMapIcon` WHERE `hallId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallMapIcon value) {
        stmt.bindLong(1, value.getHallId());
      }
    };
    // Binds hallId twice, at 1 as the new value and at 4 in WHERE, so the key never changes. An
    // object with no matching row updates nothing, and OR ABORT undoes just this statement on a
    // constraint error.
    this.__updateAdapterOfHallMapIcon = new EntityDeletionOrUpdateAdapter<HallMapIcon>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `hallMapIcon` SET `hallId` = ?,`borderColor` = ?,`imageUrl` = ? WHERE `hallId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallMapIcon value) {
        stmt.bindLong(1, value.getHallId());
        stmt.bindLong(2, value.getBorderColor());
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        stmt.bindLong(4, value.getHallId());
      }
    };
    // Shared so the compiled DELETE is reused across calls; acquire and release in
    // deleteHallMapIcons hand it out and take it back.
    this.__preparedStmtOfDeleteHallMapIcons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hallMapIcon";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HallMapIcon hallMapIcon) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHallMapIcon.insert(hallMapIcon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHallMapIcons(final HallMapIcon... icons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All icons go in under one transaction, so a failure partway through leaves none of them
      // written.
      __insertionAdapterOfHallMapIcon.insert(icons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHallMapIcons(final List<HallMapIcon> hallMapIcons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHallMapIcon.insert(hallMapIcons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HallMapIcon hallMapIcon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHallMapIcon.handle(hallMapIcon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HallMapIcon hallMapIcon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHallMapIcon.handle(hallMapIcon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void makeHallMapIconsTransaction(final List<HallMapIcon> icons) {
    // Whatever the default body writes commits only if it returns without throwing; transactions
    // begun by this DAO's own methods during that body nest inside this one.
    __db.beginTransaction();
    try {
      HallMapIconDao.DefaultImpls.makeHallMapIconsTransaction(HallMapIconDao_Impl.this, icons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHallMapIcons() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHallMapIcons.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even on failure, so the shared statement is free for the
      // next call.
      __preparedStmtOfDeleteHallMapIcons.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final List<Integer> hallIds) {
    __db.assertNotSuspendingTransaction();
    // Builds one placeholder per id. For [5, 9] the SQL is DELETE FROM hallMapIcon WHERE hallId IN
    // (?,?), with 5 bound at index 1 and 9 at index 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM hallMapIcon WHERE hallId IN (");
    final int _inputSize = hallIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the placeholder count depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : hallIds) {
      if (_item == null) {
        // A null id binds NULL, and hallId IN (NULL) is never true in SQL, so that entry deletes
        // nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HallMapIcon> getHallMapIcons(final List<Integer> hallIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM hallMapIcon WHERE hallId IN (");
    final int _inputSize = hallIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Takes a pooled query sized for _inputSize arguments; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (Integer _item : hallIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // There is no ORDER BY, so rows come back in SQLite's order rather than the order of hallIds,
    // and repeating an id in the list does not repeat its row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndexOrThrow(_cursor, "hallId");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      // Sized to the cursor's row count; ids that match nothing simply add no elements.
      final List<HallMapIcon> _result = new ArrayList<HallMapIcon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallMapIcon _item_1;
        final int _tmpHallId;
        _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        final int _tmpBorderColor;
        _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        final String _tmpImageUrl;
        // A NULL imageUrl stays null in the object instead of becoming a string.
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item_1 = new HallMapIcon(_tmpHallId,_tmpBorderColor,_tmpImageUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HallMapIcon getHallMapIcon(final int hallId) {
    final String _sql = "SELECT * FROM hallMapIcon WHERE hallId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hallId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndexOrThrow(_cursor, "hallId");
      final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "borderColor");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final HallMapIcon _result;
      // Only the first row is read; with no matching row the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpHallId;
        _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        final int _tmpBorderColor;
        _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result = new HallMapIcon(_tmpHallId,_tmpBorderColor,_tmpImageUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty, because these columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
