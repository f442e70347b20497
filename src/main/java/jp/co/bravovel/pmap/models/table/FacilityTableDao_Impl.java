/*
 * Maps FacilityTable objects onto rows of the facilities table. Three adapters, built once in the
 * constructor, hold the INSERT, DELETE and UPDATE SQL and bind an object's id, name and alias into
 * it; insert, delete and update each run one adapter inside its own transaction. getFacility goes
 * the other way: it selects by id and builds a FacilityTable from the first matching row, or
 * returns null when there is none. All work is blocking and goes through the single RoomDatabase
 * passed to the constructor.
 */
package jp.co.bravovel.pmap.models.table;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FacilityTableDao_Impl implements FacilityTableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FacilityTable> __insertionAdapterOfFacilityTable;

  private final EntityDeletionOrUpdateAdapter<FacilityTable> __deletionAdapterOfFacilityTable;

  private final EntityDeletionOrUpdateAdapter<FacilityTable> __updateAdapterOfFacilityTable;

  public FacilityTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFacilityTable = new EntityInsertionAdapter<FacilityTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a new row clashes with an existing one on a uniqueness
        // constraint, the old row is deleted and the new one written, instead of the insert
        // failing.
        return "INSERT OR REPLACE INTO `facilities` (`id`,`name`,`alias`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FacilityTable value) {
        // Each nullable field is bound as SQL NULL rather than passed to bindString, and
        // placeholder numbers follow the column order in the SQL above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlias());
        }
      }
    };
    this.__deletionAdapterOfFacilityTable = new EntityDeletionOrUpdateAdapter<FacilityTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `facilities` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FacilityTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFacilityTable = new EntityDeletionOrUpdateAdapter<FacilityTable>(__db) {
      @Override
      public String createQuery() {
        // The WHERE matches the id bound at position 4, which is the same id written at position
        // 1, so an update rewrites name and alias of the row with that id but never moves it to a
        // new id. OR ABORT makes a constraint clash fail the statement.
        return "UPDATE OR ABORT `facilities` SET `id` = ?,`name` = ?,`alias` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FacilityTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlias());
        }
        // A null id gives WHERE id = NULL, which matches no row in SQL, so the update changes
        // nothing; the delete adapter behaves the same way.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final FacilityTable facilities) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction,
    // where it would throw instead of running.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the write did not throw, and endTransaction in
    // finally then commits or rolls back to match.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFacilityTable.insert(facilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FacilityTable facilities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is dropped, so deleting an object
      // whose id matches no row passes silently.
      __deletionAdapterOfFacilityTable.handle(facilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FacilityTable facilities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFacilityTable.handle(facilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FacilityTable getFacility(final int id) {
    final String _sql = "select * from facilities where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long into the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor as returned rather than copied, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final FacilityTable _result;
      // Only the first row is read; when the query finds nothing the method returns null, so
      // callers must handle a missing facility.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result = new FacilityTable(_tmpId,_tmpName,_tmpAlias);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column is bound and read as a string, so no type converters are needed and the list is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
