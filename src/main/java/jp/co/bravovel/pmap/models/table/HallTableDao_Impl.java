/*
 * Stores and reads amusement-hall records in a Room-managed SQLite database, covering the `halls`
 * table, the `search` filter table and, for map rows, the `hallMapIcon` table joined on hall id.
 * The constructor compiles every write statement once: adapters insert, replace, update or delete
 * whole entities, and shared statements run fixed SQL such as setting or clearing `followed_at`.
 * Each write runs in its own transaction, committed only if the statement returns without
 * throwing. Reads take a pooled query, bind arguments, walk the cursor into `HallTable`,
 * `HallOnTheMap` or `FollowHallItemHallTable` objects, and close and release in `finally`. A hall
 * counts as followed exactly when its `followed_at` is not NULL, and several reads and writes rely
 * on that.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.bravovel.pmap.models.FollowHallItemHallTable;

/**
 * Implements `HallTableDao` for one `RoomDatabase`. Every method opens and closes its own
 * transaction or cursor, so callers need no setup beyond passing the database to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HallTableDao_Impl implements HallTableDao {
  // The database every statement, transaction and cursor goes through. It is set once in the
  // constructor and shared by all the adapters and statements built there.
  private final RoomDatabase __db;

  // Writes full `HallTable` rows with `INSERT OR REPLACE`, so inserting an Id that already exists
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<HallTable> __insertionAdapterOfHallTable;

  // Writes `SearchTable` filter rows with `INSERT OR ABORT`, so a constraint conflict throws
  // rather than replacing an existing row.
  private final EntityInsertionAdapter<SearchTable> __insertionAdapterOfSearchTable;

  // Deletes a hall by primary key only. The other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<HallTable> __deletionAdapterOfHallTable;

  // Rewrites every column of an existing hall row, matched by `Id`.
  private final EntityDeletionOrUpdateAdapter<HallTable> __updateAdapterOfHallTable;

  // Reusable `delete ... where Id = ?` statement that `deleteHallId` binds and executes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHallId;

  // Reusable statement that stamps `followed_at` with the current local date-time, used by
  // `setFollowFlag`.
  private final SharedSQLiteStatement __preparedStmtOfSetFollowFlag;

  // Reusable statement that sets `followed_at` to NULL, which takes a hall off every followed-hall
  // query.
  private final SharedSQLiteStatement __preparedStmtOfResetFollowFlag;

  // Reusable statement that writes a caller-supplied `followed_at` value, or NULL.
  private final SharedSQLiteStatement __preparedStmtOfSetFollowedAt;

  // Reusable statement that empties `halls` with no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHalls;

  // Reusable statement that removes the `search` entry from SQLite's `sqlite_sequence` bookkeeping
  // table.
  private final SharedSQLiteStatement __preparedStmtOfResetAutoincriment;

  // Reusable statement that empties the `search` table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFilters;

  // Reusable statement that deletes the filter rows belonging to one hall.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFilters;

  // Builds all the write adapters and shared statements up front. Each one only keeps its SQL text
  // here and compiles it against `__db` when first acquired, so building the object does not touch
  // the database.
  public HallTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHallTable = new EntityInsertionAdapter<HallTable>(__db) {
      @Override
      public String createQuery() {
        // Thirty-six placeholders, one per listed column, in the same order as the `bind` calls
        // below. Adding a column means changing the column list, the placeholder count and the
        // bind positions together. Because of `OR REPLACE`, re-inserting a hall overwrites
        // `followed_at` with whatever the new object holds. For example, saving a fresh server
        // copy whose `followedAt` is null unfollows that hall.
        return "INSERT OR REPLACE INTO `halls` (`Id`,`Name`,`Address`,`Latitude`,`Longitude`,`Color`,`Weight`,`open_time`,`p_daisu`,`p_rate`,`s_daisu`,`s_rate`,`course`,`dir`,`file`,`large_image`,`list_image`,`logo_image`,`area_name`,`access`,`last_update`,`telephone`,`holiday`,`parking`,`feature`,`tennai`,`kituen`,`safety`,`facilities`,`org_url`,`is_dedama`,`is_service`,`is_mail`,`valid_when_follow`,`bonus_url`,`followed_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallTable value) {
        // Position 1 is `Id`, read as a primitive and bound as a long, so it can't be NULL. Every
        // later position matches the column list in `createQuery`.
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound as SQL NULL when absent and as text otherwise. This
        // pattern repeats for every string column below.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        // Latitude and longitude are primitive doubles, so they are always stored as numbers and
        // never as NULL.
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindLong(6, value.getColor());
        stmt.bindLong(7, value.getWeight());
        if (value.getOpenTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOpenTime());
        }
        if (value.getPDaisu() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPDaisu());
        }
        if (value.getPRate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPRate());
        }
        if (value.getSDaisu() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSDaisu());
        }
        if (value.getSRate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSRate());
        }
        if (value.getCourse() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCourse());
        }
        if (value.getDir() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDir());
        }
        if (value.getFile() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFile());
        }
        if (value.getLargeImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLargeImage());
        }
        if (value.getListImage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getListImage());
        }
        if (value.getLogoImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogoImage());
        }
        if (value.getAreaName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAreaName());
        }
        if (value.getAccess() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAccess());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLastUpdate());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTelephone());
        }
        if (value.getHoliday() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHoliday());
        }
        if (value.getParking() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParking());
        }
        if (value.getFeature() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFeature());
        }
        if (value.getTennai() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTennai());
        }
        if (value.getKituen() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getKituen());
        }
        if (value.getSafety() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSafety());
        }
        if (value.getFacilities() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFacilities());
        }
        if (value.getOrgUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOrgUrl());
        }
        // Positions 31 to 34 take integer getters and bind them as longs, so these four columns
        // can't be NULL either.
        stmt.bindLong(31, value.isDedama());
        stmt.bindLong(32, value.isService());
        stmt.bindLong(33, value.isMail());
        stmt.bindLong(34, value.getValidWhenFollow());
        if (value.getBonusUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBonusUrl());
        }
        // Position 36 is `followed_at`. A null value here leaves the inserted hall in the
        // unfollowed state.
        if (value.getFollowedAt() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFollowedAt());
        }
      }
    };
    this.__insertionAdapterOfSearchTable = new EntityInsertionAdapter<SearchTable>(__db) {
      @Override
      public String createQuery() {
        // Four placeholders for `id`, `hallId`, `type` and `value`. With `OR ABORT`, a conflicting
        // row makes the statement throw instead of overwriting.
        return "INSERT OR ABORT INTO `search` (`id`,`hallId`,`type`,`value`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchTable value) {
        // A null `id` is bound as SQL NULL rather than a number, which leaves choosing the key to
        // the database.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // `hallId` and `value` come from primitive getters, so they are always bound as integers.
        stmt.bindLong(2, value.getHallId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getValue());
      }
    };
    this.__deletionAdapterOfHallTable = new EntityDeletionOrUpdateAdapter<HallTable>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so a `HallTable` built with just the right `Id` is enough
        // to delete a row.
        return "DELETE FROM `halls` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallTable value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHallTable = new EntityDeletionOrUpdateAdapter<HallTable>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 36 set the columns in the same order as the insert. Placeholder 37 is
        // the `WHERE Id = ?` key. If no row has that Id, the update changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `halls` SET `Id` = ?,`Name` = ?,`Address` = ?,`Latitude` = ?,`Longitude` = ?,`Color` = ?,`Weight` = ?,`open_time` = ?,`p_daisu` = ?,`p_rate` = ?,`s_daisu` = ?,`s_rate` = ?,`course` = ?,`dir` = ?,`file` = ?,`large_image` = ?,`list_image` = ?,`logo_image` = ?,`area_name` = ?,`access` = ?,`last_update` = ?,`telephone` = ?,`holiday` = ?,`parking` = ?,`feature` = ?,`tennai` = ?,`kituen` = ?,`safety` = ?,`facilities` = ?,`org_url` = ?,`is_dedama` = ?,`is_service` = ?,`is_mail` = ?,`valid_when_follow` = ?,`bonus_url` = ?,`followed_at` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallTable value) {
        // The Id is bound as the new value of the `Id` column at position 1. Because the same Id
        // is bound again as the key at position 37, the primary key stays the same.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindLong(6, value.getColor());
        stmt.bindLong(7, value.getWeight());
        if (value.getOpenTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOpenTime());
        }
        if (value.getPDaisu() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPDaisu());
        }
        if (value.getPRate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPRate());
        }
        if (value.getSDaisu() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSDaisu());
        }
        if (value.getSRate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSRate());
        }
        if (value.getCourse() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCourse());
        }
        if (value.getDir() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDir());
        }
        if (value.getFile() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFile());
        }
        if (value.getLargeImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLargeImage());
        }
        if (value.getListImage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getListImage());
        }
        if (value.getLogoImage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogoImage());
        }
        if (value.getAreaName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAreaName());
        }
        if (value.getAccess() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAccess());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLastUpdate());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTelephone());
        }
        if (value.getHoliday() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHoliday());
        }
        if (value.getParking() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getParking());
        }
        if (value.getFeature() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFeature());
        }
        if (value.getTennai() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTennai());
        }
        if (value.getKituen() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getKituen());
        }
        if (value.getSafety() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSafety());
        }
        if (value.getFacilities() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFacilities());
        }
        if (value.getOrgUrl() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getOrgUrl());
        }
        stmt.bindLong(31, value.isDedama());
        stmt.bindLong(32, value.isService());
        stmt.bindLong(33, value.isMail());
        stmt.bindLong(34, value.getValidWhenFollow());
        if (value.getBonusUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBonusUrl());
        }
        if (value.getFollowedAt() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFollowedAt());
        }
        // The WHERE key is bound last, after the 36 column values.
        stmt.bindLong(37, value.getId());
      }
    };
    this.__preparedStmtOfDeleteHallId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same key as `__deletionAdapterOfHallTable`, but takes a plain int so callers
        // need no entity object.
        final String _query = "delete from halls where Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFollowFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite's `DATETIME('now', 'localtime')` gives text such as `2024-03-05 14:07:09`.
        // `getFollowHallList` sorts on that text with `ORDER BY followed_at DESC`, and that only
        // gives newest-first because this format sorts in time order.
        final String _query = "update halls set followed_at = DATETIME('now', 'localtime') where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetFollowFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clearing to NULL is the only change needed to unfollow, since every follow query tests
        // `followed_at IS NOT NULL`.
        final String _query = "update halls set followed_at = null where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFollowedAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The timestamp comes first and the id second, matching the bind order in `setFollowedAt`.
        final String _query = "update halls set followed_at = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHalls = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every hall. `search` rows and `hallMapIcon` rows are not touched here.
        final String _query = "delete from halls";
        return _query;
      }
    };
    this.__preparedStmtOfResetAutoincriment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite keeps the last-used AUTOINCREMENT value per table in `sqlite_sequence`. Deleting
        // the `search` row there, after `search` is emptied, lets new filter ids start again from
        // 1.
        final String _query = "delete from sqlite_sequence where name='search'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFilters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties `search`. The AUTOINCREMENT counter survives this, which is why
        // `resetAutoincriment` exists as a separate call.
        final String _query = "delete from search";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFilters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the filters tied to one hall, for example before new ones are written for
        // that same hall.
        final String _query = "delete from search where hallId = ?";
        return _query;
      }
    };
  }

  // Inserts any number of halls in one transaction. If one row throws, `setTransactionSuccessful`
  // is skipped, so `endTransaction` rolls back every row in the call. Zero arguments commit an
  // empty transaction.
  @Override
  public void insertHall(final HallTable... halls) {
    // This check comes before `beginTransaction`. It guards against opening a blocking transaction
    // on a thread that is already inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHallTable.insert(halls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts filter rows in one transaction. Because of `OR ABORT`, a single conflicting row
  // throws, and the whole batch from this call rolls back.
  @Override
  public void insertFilter(final SearchTable... filter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchTable.insert(filter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-hall form of `insertHall`, with the same replace-on-conflict behaviour and the same
  // transaction handling.
  @Override
  public void insert(final HallTable halls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHallTable.insert(halls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose Id matches the object. The count of deleted rows that `handle` returns
  // is discarded, so deleting a missing hall is silent.
  @Override
  public void delete(final HallTable halls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHallTable.handle(halls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the matching hall, `followed_at` included. An object read before a
  // follow change will undo that change when it is written back.
  @Override
  public void update(final HallTable halls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHallTable.handle(halls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default `makeHallsTransaction` body inside one outer transaction. The DAO
  // calls that body makes through `this` then commit or roll back together with it. Any exception
  // from the body skips `setTransactionSuccessful`, so nothing it wrote is kept.
  @Override
  public void makeHallsTransaction(final List<HallTable> halls, final List<SearchTable> search) {
    __db.beginTransaction();
    try {
      HallTableDao.DefaultImpls.makeHallsTransaction(HallTableDao_Impl.this, halls, search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the interface's default `updateFilterTransaction` body the same way, so the filter
  // changes it makes for `hallId` are applied all at once or not at all.
  @Override
  public void updateFilterTransaction(final int hallId, final List<SearchTable> filters) {
    __db.beginTransaction();
    try {
      HallTableDao.DefaultImpls.updateFilterTransaction(HallTableDao_Impl.this, hallId, filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows deleted: 1 if the hall existed and 0 if it did not.
  @Override
  public int deleteHallId(final int id) {
    __db.assertNotSuspendingTransaction();
    // `acquire` hands out the shared compiled statement. It must be given back with `release` on
    // every path, as the `finally` block does below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHallId.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction begins. Binding only fills the statement and
    // does not touch the data.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // `executeUpdateDelete` returns the affected-row count, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after `endTransaction`, so the statement is back in the shared slot even when
      // execution throws.
      __preparedStmtOfDeleteHallId.release(_stmt);
    }
  }

  // Marks one hall as followed now and returns the number of rows changed, 0 for an unknown id.
  // Calling it again on a followed hall replaces the earlier timestamp with the current time.
  @Override
  public int setFollowFlag(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFollowFlag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFollowFlag.release(_stmt);
    }
  }

  // Unfollows one hall and returns 1 if the row existed, otherwise 0. A hall that was not followed
  // still counts as changed, since the row matches.
  @Override
  public int resetFollowFlag(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetFollowFlag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetFollowFlag.release(_stmt);
    }
  }

  // Writes an explicit follow timestamp, for example one restored from elsewhere. A null
  // `followedAt` unfollows, the same as `resetFollowFlag`. A non-null string should use the same
  // date-time text format, or the newest-first order of `getFollowHallList` breaks.
  @Override
  public int setFollowedAt(final int id, final String followedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFollowedAt.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the timestamp and placeholder 2 the id. This order must match the SQL in
    // `__preparedStmtOfSetFollowedAt`.
    if (followedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, followedAt);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFollowedAt.release(_stmt);
    }
  }

  // Deletes every hall in one transaction. The row count is not returned.
  @Override
  public void deleteAllHalls() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHalls.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHalls.release(_stmt);
    }
  }

  // Resets the `search` id counter. It is meant to run after `deleteAllFilters`: while rows
  // remain, SQLite still starts new ids above the current largest one.
  @Override
  public void resetAutoincriment() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAutoincriment.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAutoincriment.release(_stmt);
    }
  }

  // Deletes all filter rows in one transaction and discards the count.
  @Override
  public void deleteAllFilters() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFilters.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFilters.release(_stmt);
    }
  }

  // Deletes the filters for hall `id`. An id with no filters is a no-op.
  @Override
  public void deleteFilters(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFilters.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFilters.release(_stmt);
    }
  }

  // Loads the full hall with this id, or returns null if there is none. Only the first row of the
  // cursor is read.
  @Override
  public HallTable getHallFromId(final int id) {
    final String _sql = "SELECT * FROM halls WHERE id = ?";
    // Takes a query object from Room's shared pool, sized for one argument. `_statement.release()`
    // in `finally` returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on `__db`. The `false` means the cursor is not copied into memory
    // first, so it must be closed, which `finally` does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name for `SELECT *`. A missing column throws here,
      // before any row is read, instead of giving wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "Color");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
      final int _cursorIndexOfOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_time");
      final int _cursorIndexOfPDaisu = CursorUtil.getColumnIndexOrThrow(_cursor, "p_daisu");
      final int _cursorIndexOfPRate = CursorUtil.getColumnIndexOrThrow(_cursor, "p_rate");
      final int _cursorIndexOfSDaisu = CursorUtil.getColumnIndexOrThrow(_cursor, "s_daisu");
      final int _cursorIndexOfSRate = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rate");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "large_image");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndexOrThrow(_cursor, "list_image");
      final int _cursorIndexOfLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday");
      final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
      final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
      final int _cursorIndexOfTennai = CursorUtil.getColumnIndexOrThrow(_cursor, "tennai");
      final int _cursorIndexOfKituen = CursorUtil.getColumnIndexOrThrow(_cursor, "kituen");
      final int _cursorIndexOfSafety = CursorUtil.getColumnIndexOrThrow(_cursor, "safety");
      final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
      final int _cursorIndexOfOrgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "org_url");
      final int _cursorIndexOfIsDedama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dedama");
      final int _cursorIndexOfIsService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_service");
      final int _cursorIndexOfIsMail = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mail");
      final int _cursorIndexOfValidWhenFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_when_follow");
      final int _cursorIndexOfBonusUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_url");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final HallTable _result;
      // `moveToFirst` is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpOpenTime;
        if (_cursor.isNull(_cursorIndexOfOpenTime)) {
          _tmpOpenTime = null;
        } else {
          _tmpOpenTime = _cursor.getString(_cursorIndexOfOpenTime);
        }
        final String _tmpPDaisu;
        if (_cursor.isNull(_cursorIndexOfPDaisu)) {
          _tmpPDaisu = null;
        } else {
          _tmpPDaisu = _cursor.getString(_cursorIndexOfPDaisu);
        }
        final String _tmpPRate;
        if (_cursor.isNull(_cursorIndexOfPRate)) {
          _tmpPRate = null;
        } else {
          _tmpPRate = _cursor.getString(_cursorIndexOfPRate);
        }
        final String _tmpSDaisu;
        if (_cursor.isNull(_cursorIndexOfSDaisu)) {
          _tmpSDaisu = null;
        } else {
          _tmpSDaisu = _cursor.getString(_cursorIndexOfSDaisu);
        }
        final String _tmpSRate;
        if (_cursor.isNull(_cursorIndexOfSRate)) {
          _tmpSRate = null;
        } else {
          _tmpSRate = _cursor.getString(_cursorIndexOfSRate);
        }
        final String _tmpCourse;
        if (_cursor.isNull(_cursorIndexOfCourse)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        }
        final String _tmpDir;
        if (_cursor.isNull(_cursorIndexOfDir)) {
          _tmpDir = null;
        } else {
          _tmpDir = _cursor.getString(_cursorIndexOfDir);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpListImage;
        if (_cursor.isNull(_cursorIndexOfListImage)) {
          _tmpListImage = null;
        } else {
          _tmpListImage = _cursor.getString(_cursorIndexOfListImage);
        }
        final String _tmpLogoImage;
        if (_cursor.isNull(_cursorIndexOfLogoImage)) {
          _tmpLogoImage = null;
        } else {
          _tmpLogoImage = _cursor.getString(_cursorIndexOfLogoImage);
        }
        final String _tmpAreaName;
        if (_cursor.isNull(_cursorIndexOfAreaName)) {
          _tmpAreaName = null;
        } else {
          _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        }
        final String _tmpAccess;
        if (_cursor.isNull(_cursorIndexOfAccess)) {
          _tmpAccess = null;
        } else {
          _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
        }
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        final String _tmpTelephone;
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _tmpTelephone = null;
        } else {
          _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        final String _tmpHoliday;
        if (_cursor.isNull(_cursorIndexOfHoliday)) {
          _tmpHoliday = null;
        } else {
          _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
        }
        final String _tmpParking;
        if (_cursor.isNull(_cursorIndexOfParking)) {
          _tmpParking = null;
        } else {
          _tmpParking = _cursor.getString(_cursorIndexOfParking);
        }
        final String _tmpFeature;
        if (_cursor.isNull(_cursorIndexOfFeature)) {
          _tmpFeature = null;
        } else {
          _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        }
        final String _tmpTennai;
        if (_cursor.isNull(_cursorIndexOfTennai)) {
          _tmpTennai = null;
        } else {
          _tmpTennai = _cursor.getString(_cursorIndexOfTennai);
        }
        final String _tmpKituen;
        if (_cursor.isNull(_cursorIndexOfKituen)) {
          _tmpKituen = null;
        } else {
          _tmpKituen = _cursor.getString(_cursorIndexOfKituen);
        }
        final String _tmpSafety;
        if (_cursor.isNull(_cursorIndexOfSafety)) {
          _tmpSafety = null;
        } else {
          _tmpSafety = _cursor.getString(_cursorIndexOfSafety);
        }
        final String _tmpFacilities;
        if (_cursor.isNull(_cursorIndexOfFacilities)) {
          _tmpFacilities = null;
        } else {
          _tmpFacilities = _cursor.getString(_cursorIndexOfFacilities);
        }
        final String _tmpOrgUrl;
        if (_cursor.isNull(_cursorIndexOfOrgUrl)) {
          _tmpOrgUrl = null;
        } else {
          _tmpOrgUrl = _cursor.getString(_cursorIndexOfOrgUrl);
        }
        final int _tmpIsDedama;
        _tmpIsDedama = _cursor.getInt(_cursorIndexOfIsDedama);
        final int _tmpIsService;
        _tmpIsService = _cursor.getInt(_cursorIndexOfIsService);
        final int _tmpIsMail;
        _tmpIsMail = _cursor.getInt(_cursorIndexOfIsMail);
        final int _tmpValidWhenFollow;
        _tmpValidWhenFollow = _cursor.getInt(_cursorIndexOfValidWhenFollow);
        final String _tmpBonusUrl;
        if (_cursor.isNull(_cursorIndexOfBonusUrl)) {
          _tmpBonusUrl = null;
        } else {
          _tmpBonusUrl = _cursor.getString(_cursorIndexOfBonusUrl);
        }
        final String _tmpFollowedAt;
        if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
          _tmpFollowedAt = null;
        } else {
          _tmpFollowedAt = _cursor.getString(_cursorIndexOfFollowedAt);
        }
        // The constructor arguments follow the same 36-column order used by the insert adapter.
        _result = new HallTable(_tmpId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpWeight,_tmpOpenTime,_tmpPDaisu,_tmpPRate,_tmpSDaisu,_tmpSRate,_tmpCourse,_tmpDir,_tmpFile,_tmpLargeImage,_tmpListImage,_tmpLogoImage,_tmpAreaName,_tmpAccess,_tmpLastUpdate,_tmpTelephone,_tmpHoliday,_tmpParking,_tmpFeature,_tmpTennai,_tmpKituen,_tmpSafety,_tmpFacilities,_tmpOrgUrl,_tmpIsDedama,_tmpIsService,_tmpIsMail,_tmpValidWhenFollow,_tmpBonusUrl,_tmpFollowedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns map markers for halls inside a latitude and longitude box. A hall passes if it meets
  // the weight threshold, is the given `hallId`, or has a map icon image. `passed` is always 1 and
  // `added` always 0 in these rows.
  @Override
  public List<HallOnTheMap> searchArea(final double southLat, final double northLat,
      final double westLng, final double eastLng, final int weight, final int hallId) {
    // Bounds are inclusive: with `southLat` 35.0 and `northLat` 35.5, a hall at exactly 35.5 is
    // kept. Rows whose `course` text is `'0'` are dropped, and so are rows with a NULL course,
    // because `NULL <> '0'` is not true in SQL. The LEFT JOIN keeps halls with no icon, with NULL
    // icon fields. A hall with several `hallMapIcon` rows appears once per icon row.
    final String _sql = "\n"
            + "            SELECT\n"
            + "                id,\n"
            + "                name,\n"
            + "                latitude,\n"
            + "                longitude,\n"
            + "                list_image,\n"
            + "                followed_at,\n"
            + "                color,\n"
            + "                course,\n"
            + "                weight,\n"
            + "                1 AS passed,\n"
            + "                0 AS added,\n"
            + "                hallMapIcon.borderColor AS mapIconBorderColor,\n"
            + "                hallMapIcon.imageUrl AS mapIconImageUrl\n"
            + "            FROM\n"
            + "                halls\n"
            + "                LEFT JOIN hallMapIcon\n"
            + "                    ON halls.id = hallMapIcon.hallId\n"
            + "            WHERE\n"
            + "                course <> '0'\n"
            + "                AND latitude >= ?\n"
            + "                AND latitude <= ?\n"
            + "                AND longitude >= ?\n"
            + "                AND longitude <= ?\n"
            + "                AND (\n"
            + "                    weight >= ?\n"
            + "                    OR id = ?\n"
            + "                    OR mapIconImageUrl IS NOT NULL\n"
            + "                )\n"
            + "        ";
    // Six placeholders, filled in the order they appear in the SQL: south, north, west, east,
    // weight, hallId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // The box is passed as raw bounds with no wrap handling. If `westLng` is greater than
    // `eastLng`, the longitude test matches nothing.
    _statement.bindDouble(_argIndex, southLat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, northLat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, westLng);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, eastLng);
    _argIndex = 5;
    // Example: with `weight` 3 and `hallId` 42, a hall of weight 1 is kept only if its id is 42 or
    // it has a non-null icon image URL.
    _statement.bindLong(_argIndex, weight);
    _argIndex = 6;
    _statement.bindLong(_argIndex, hallId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list to `getCount()` avoids regrowth. A result with zero rows gives an empty
      // list, not null.
      final List<HallOnTheMap> _result = new ArrayList<HallOnTheMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallOnTheMap _item;
        final int _tmpId;
        // Columns are read by fixed position 0 to 12. Reordering the SELECT list without changing
        // these indexes would put values in the wrong fields.
        _tmpId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(2);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(3);
        final String _tmpListImage;
        if (_cursor.isNull(4)) {
          _tmpListImage = null;
        } else {
          _tmpListImage = _cursor.getString(4);
        }
        final String _tmpFollowedAt;
        if (_cursor.isNull(5)) {
          _tmpFollowedAt = null;
        } else {
          _tmpFollowedAt = _cursor.getString(5);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(6);
        final String _tmpCourse;
        if (_cursor.isNull(7)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getString(7);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(8);
        final int _tmpPassed;
        // Columns 9 and 10 are the literal constants from the SELECT, so every row from this query
        // has passed = 1 and added = 0.
        _tmpPassed = _cursor.getInt(9);
        final int _tmpAdded;
        _tmpAdded = _cursor.getInt(10);
        final Integer _tmpMapIconBorderColor;
        // Border colour is boxed `Integer` so that a hall without an icon row gives null instead
        // of 0.
        if (_cursor.isNull(11)) {
          _tmpMapIconBorderColor = null;
        } else {
          _tmpMapIconBorderColor = _cursor.getInt(11);
        }
        final String _tmpMapIconImageUrl;
        if (_cursor.isNull(12)) {
          _tmpMapIconImageUrl = null;
        } else {
          _tmpMapIconImageUrl = _cursor.getString(12);
        }
        // The thirteen values go into `HallOnTheMap` in the same order as the SELECT list.
        _item = new HallOnTheMap(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpListImage,_tmpFollowedAt,_tmpColor,_tmpCourse,_tmpWeight,_tmpPassed,_tmpAdded,_tmpMapIconBorderColor,_tmpMapIconImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the ids of every followed hall in no particular order, and an empty list when none are
  // followed.
  @Override
  public List<Integer> getFollowHallIdList() {
    final String _sql = "select Id from halls where followed_at IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // The null check keeps a NULL in the first column as a null element instead of turning it
        // into 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a summary row for each followed hall, newest follow first.
  @Override
  public List<FollowHallItemHallTable> getFollowHallList() {
    // The sort is on `followed_at` text. It matches time order only for values in the `DATETIME`
    // format written by `setFollowFlag`. Unfollowed halls are excluded by the WHERE clause.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            Id, Name, Address, p_rate, s_rate, list_image, parking, is_dedama, facilities, followed_at\n"
            + "        FROM\n"
            + "            halls\n"
            + "        WHERE\n"
            + "            followed_at IS NOT NULL\n"
            + "        ORDER BY\n"
            + "            followed_at DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FollowHallItemHallTable> _result = new ArrayList<FollowHallItemHallTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowHallItemHallTable _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpAddress;
        if (_cursor.isNull(2)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(2);
        }
        final String _tmpPRate;
        if (_cursor.isNull(3)) {
          _tmpPRate = null;
        } else {
          _tmpPRate = _cursor.getString(3);
        }
        final String _tmpSRate;
        if (_cursor.isNull(4)) {
          _tmpSRate = null;
        } else {
          _tmpSRate = _cursor.getString(4);
        }
        final String _tmpListImage;
        if (_cursor.isNull(5)) {
          _tmpListImage = null;
        } else {
          _tmpListImage = _cursor.getString(5);
        }
        final String _tmpParking;
        if (_cursor.isNull(6)) {
          _tmpParking = null;
        } else {
          _tmpParking = _cursor.getString(6);
        }
        final int _tmpIsDedama;
        // `is_dedama` is read as a plain int, so a NULL in that column would come back as 0.
        _tmpIsDedama = _cursor.getInt(7);
        final String _tmpFacilities;
        if (_cursor.isNull(8)) {
          _tmpFacilities = null;
        } else {
          _tmpFacilities = _cursor.getString(8);
        }
        final String _tmpFollowedAt;
        if (_cursor.isNull(9)) {
          _tmpFollowedAt = null;
        } else {
          _tmpFollowedAt = _cursor.getString(9);
        }
        _item = new FollowHallItemHallTable(_tmpId,_tmpName,_tmpAddress,_tmpPRate,_tmpSRate,_tmpListImage,_tmpParking,_tmpIsDedama,_tmpFacilities,_tmpFollowedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns whether the hall is followed. An unknown id gives false, the same as an unfollowed
  // hall.
  @Override
  public boolean isFollowHall(final int hallId) {
    // The expression `followed_at IS NOT NULL` makes SQLite return 1 or 0 directly, so no
    // timestamp text has to be read.
    final String _sql = "\n"
            + "        SELECT\n"
            + "            followed_at IS NOT NULL\n"
            + "        FROM\n"
            + "            halls\n"
            + "        WHERE\n"
            + "            id = ?\n"
            + "   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hallId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any non-zero value counts as true. The expression only yields 0 or 1.
        _result = _tmp != 0;
      } else {
        // No row matched the id, so the hall is reported as not followed.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one hall by its `dir` and `file` pair. With `LIMIT 1`, if several halls share the pair,
  // which one comes back is up to SQLite.
  @Override
  public HallTable getHallbyDirFile(final String dir, final String file) {
    final String _sql = "\n"
            + "        SELECT\n"
            + "            *\n"
            + "        FROM\n"
            + "            halls\n"
            + "        WHERE\n"
            + "            dir = ?\n"
            + "            AND file = ?\n"
            + "        LIMIT\n"
            + "            1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null `dir` or `file` is bound as SQL NULL. Since `= NULL` is never true in SQL, such a
    // lookup returns null.
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    _argIndex = 2;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "Color");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
      final int _cursorIndexOfOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_time");
      final int _cursorIndexOfPDaisu = CursorUtil.getColumnIndexOrThrow(_cursor, "p_daisu");
      final int _cursorIndexOfPRate = CursorUtil.getColumnIndexOrThrow(_cursor, "p_rate");
      final int _cursorIndexOfSDaisu = CursorUtil.getColumnIndexOrThrow(_cursor, "s_daisu");
      final int _cursorIndexOfSRate = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rate");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "large_image");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndexOrThrow(_cursor, "list_image");
      final int _cursorIndexOfLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday");
      final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
      final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
      final int _cursorIndexOfTennai = CursorUtil.getColumnIndexOrThrow(_cursor, "tennai");
      final int _cursorIndexOfKituen = CursorUtil.getColumnIndexOrThrow(_cursor, "kituen");
      final int _cursorIndexOfSafety = CursorUtil.getColumnIndexOrThrow(_cursor, "safety");
      final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
      final int _cursorIndexOfOrgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "org_url");
      final int _cursorIndexOfIsDedama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dedama");
      final int _cursorIndexOfIsService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_service");
      final int _cursorIndexOfIsMail = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mail");
      final int _cursorIndexOfValidWhenFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_when_follow");
      final int _cursorIndexOfBonusUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_url");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      final HallTable _result;
      // No match leaves `_result` null, the same as in `getHallFromId`.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpOpenTime;
        if (_cursor.isNull(_cursorIndexOfOpenTime)) {
          _tmpOpenTime = null;
        } else {
          _tmpOpenTime = _cursor.getString(_cursorIndexOfOpenTime);
        }
        final String _tmpPDaisu;
        if (_cursor.isNull(_cursorIndexOfPDaisu)) {
          _tmpPDaisu = null;
        } else {
          _tmpPDaisu = _cursor.getString(_cursorIndexOfPDaisu);
        }
        final String _tmpPRate;
        if (_cursor.isNull(_cursorIndexOfPRate)) {
          _tmpPRate = null;
        } else {
          _tmpPRate = _cursor.getString(_cursorIndexOfPRate);
        }
        final String _tmpSDaisu;
        if (_cursor.isNull(_cursorIndexOfSDaisu)) {
          _tmpSDaisu = null;
        } else {
          _tmpSDaisu = _cursor.getString(_cursorIndexOfSDaisu);
        }
        final String _tmpSRate;
        if (_cursor.isNull(_cursorIndexOfSRate)) {
          _tmpSRate = null;
        } else {
          _tmpSRate = _cursor.getString(_cursorIndexOfSRate);
        }
        final String _tmpCourse;
        if (_cursor.isNull(_cursorIndexOfCourse)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        }
        final String _tmpDir;
        if (_cursor.isNull(_cursorIndexOfDir)) {
          _tmpDir = null;
        } else {
          _tmpDir = _cursor.getString(_cursorIndexOfDir);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpListImage;
        if (_cursor.isNull(_cursorIndexOfListImage)) {
          _tmpListImage = null;
        } else {
          _tmpListImage = _cursor.getString(_cursorIndexOfListImage);
        }
        final String _tmpLogoImage;
        if (_cursor.isNull(_cursorIndexOfLogoImage)) {
          _tmpLogoImage = null;
        } else {
          _tmpLogoImage = _cursor.getString(_cursorIndexOfLogoImage);
        }
        final String _tmpAreaName;
        if (_cursor.isNull(_cursorIndexOfAreaName)) {
          _tmpAreaName = null;
        } else {
          _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        }
        final String _tmpAccess;
        if (_cursor.isNull(_cursorIndexOfAccess)) {
          _tmpAccess = null;
        } else {
          _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
        }
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        final String _tmpTelephone;
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _tmpTelephone = null;
        } else {
          _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        final String _tmpHoliday;
        if (_cursor.isNull(_cursorIndexOfHoliday)) {
          _tmpHoliday = null;
        } else {
          _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
        }
        final String _tmpParking;
        if (_cursor.isNull(_cursorIndexOfParking)) {
          _tmpParking = null;
        } else {
          _tmpParking = _cursor.getString(_cursorIndexOfParking);
        }
        final String _tmpFeature;
        if (_cursor.isNull(_cursorIndexOfFeature)) {
          _tmpFeature = null;
        } else {
          _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        }
        final String _tmpTennai;
        if (_cursor.isNull(_cursorIndexOfTennai)) {
          _tmpTennai = null;
        } else {
          _tmpTennai = _cursor.getString(_cursorIndexOfTennai);
        }
        final String _tmpKituen;
        if (_cursor.isNull(_cursorIndexOfKituen)) {
          _tmpKituen = null;
        } else {
          _tmpKituen = _cursor.getString(_cursorIndexOfKituen);
        }
        final String _tmpSafety;
        if (_cursor.isNull(_cursorIndexOfSafety)) {
          _tmpSafety = null;
        } else {
          _tmpSafety = _cursor.getString(_cursorIndexOfSafety);
        }
        final String _tmpFacilities;
        if (_cursor.isNull(_cursorIndexOfFacilities)) {
          _tmpFacilities = null;
        } else {
          _tmpFacilities = _cursor.getString(_cursorIndexOfFacilities);
        }
        final String _tmpOrgUrl;
        if (_cursor.isNull(_cursorIndexOfOrgUrl)) {
          _tmpOrgUrl = null;
        } else {
          _tmpOrgUrl = _cursor.getString(_cursorIndexOfOrgUrl);
        }
        final int _tmpIsDedama;
        _tmpIsDedama = _cursor.getInt(_cursorIndexOfIsDedama);
        final int _tmpIsService;
        _tmpIsService = _cursor.getInt(_cursorIndexOfIsService);
        final int _tmpIsMail;
        _tmpIsMail = _cursor.getInt(_cursorIndexOfIsMail);
        final int _tmpValidWhenFollow;
        _tmpValidWhenFollow = _cursor.getInt(_cursorIndexOfValidWhenFollow);
        final String _tmpBonusUrl;
        if (_cursor.isNull(_cursorIndexOfBonusUrl)) {
          _tmpBonusUrl = null;
        } else {
          _tmpBonusUrl = _cursor.getString(_cursorIndexOfBonusUrl);
        }
        final String _tmpFollowedAt;
        if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
          _tmpFollowedAt = null;
        } else {
          _tmpFollowedAt = _cursor.getString(_cursorIndexOfFollowedAt);
        }
        _result = new HallTable(_tmpId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpWeight,_tmpOpenTime,_tmpPDaisu,_tmpPRate,_tmpSDaisu,_tmpSRate,_tmpCourse,_tmpDir,_tmpFile,_tmpLargeImage,_tmpListImage,_tmpLogoImage,_tmpAreaName,_tmpAccess,_tmpLastUpdate,_tmpTelephone,_tmpHoliday,_tmpParking,_tmpFeature,_tmpTennai,_tmpKituen,_tmpSafety,_tmpFacilities,_tmpOrgUrl,_tmpIsDedama,_tmpIsService,_tmpIsMail,_tmpValidWhenFollow,_tmpBonusUrl,_tmpFollowedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the hall's name. Null means either that no hall has this id or that the name column is
  // NULL, and the result does not tell which.
  @Override
  public String getHallName(final int id) {
    final String _sql = "SELECT name FROM halls WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row matters, and `LIMIT 1` already guarantees at most one.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // `COUNT(*)` returns one row even on an empty table, giving 0. The fallback branch covers a
  // cursor with no rows at all.
  @Override
  public int getHallCount() {
    final String _sql = "SELECT COUNT(*) FROM halls";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every hall id, followed or not, in no particular order.
  @Override
  public List<Integer> getHallIdList() {
    final String _sql = "select Id from halls";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts halls with a non-null `followed_at`, the same condition `getFollowHallIdList` and
  // `getFollowHallList` use.
  @Override
  public int getFollowCount() {
    final String _sql = "SELECT COUNT(*) FROM halls WHERE followed_at IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads full hall rows for the given ids. Rows come back in whatever order SQLite yields, not
  // the order of `ids`, and an id with no matching hall is simply absent.
  @Override
  public List<HallTable> getNaerbyHalls(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM halls WHERE Id IN (");
    // The placeholder count is fixed from the list size before binding. The list must not change
    // between here and the loop below, or the bind count would no longer match.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Example: ids [3, 7, null] build `IN (?,?,?)` and bind 3, 7 and NULL. The NULL entry matches
    // no row, so at most two halls come back. An empty list builds `IN ()`, which SQLite accepts
    // and which matches nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // `_argIndex` starts at 1 and advances once per element, so placeholder n holds the nth list
    // entry.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "Color");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Weight");
      final int _cursorIndexOfOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_time");
      final int _cursorIndexOfPDaisu = CursorUtil.getColumnIndexOrThrow(_cursor, "p_daisu");
      final int _cursorIndexOfPRate = CursorUtil.getColumnIndexOrThrow(_cursor, "p_rate");
      final int _cursorIndexOfSDaisu = CursorUtil.getColumnIndexOrThrow(_cursor, "s_daisu");
      final int _cursorIndexOfSRate = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rate");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "large_image");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndexOrThrow(_cursor, "list_image");
      final int _cursorIndexOfLogoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image");
      final int _cursorIndexOfAreaName = CursorUtil.getColumnIndexOrThrow(_cursor, "area_name");
      final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday");
      final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
      final int _cursorIndexOfFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "feature");
      final int _cursorIndexOfTennai = CursorUtil.getColumnIndexOrThrow(_cursor, "tennai");
      final int _cursorIndexOfKituen = CursorUtil.getColumnIndexOrThrow(_cursor, "kituen");
      final int _cursorIndexOfSafety = CursorUtil.getColumnIndexOrThrow(_cursor, "safety");
      final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
      final int _cursorIndexOfOrgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "org_url");
      final int _cursorIndexOfIsDedama = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dedama");
      final int _cursorIndexOfIsService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_service");
      final int _cursorIndexOfIsMail = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mail");
      final int _cursorIndexOfValidWhenFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_when_follow");
      final int _cursorIndexOfBonusUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_url");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_at");
      // Each row is mapped exactly as in `getHallFromId`, except that every row is collected, not
      // just the first.
      final List<HallTable> _result = new ArrayList<HallTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallTable _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpOpenTime;
        if (_cursor.isNull(_cursorIndexOfOpenTime)) {
          _tmpOpenTime = null;
        } else {
          _tmpOpenTime = _cursor.getString(_cursorIndexOfOpenTime);
        }
        final String _tmpPDaisu;
        if (_cursor.isNull(_cursorIndexOfPDaisu)) {
          _tmpPDaisu = null;
        } else {
          _tmpPDaisu = _cursor.getString(_cursorIndexOfPDaisu);
        }
        final String _tmpPRate;
        if (_cursor.isNull(_cursorIndexOfPRate)) {
          _tmpPRate = null;
        } else {
          _tmpPRate = _cursor.getString(_cursorIndexOfPRate);
        }
        final String _tmpSDaisu;
        if (_cursor.isNull(_cursorIndexOfSDaisu)) {
          _tmpSDaisu = null;
        } else {
          _tmpSDaisu = _cursor.getString(_cursorIndexOfSDaisu);
        }
        final String _tmpSRate;
        if (_cursor.isNull(_cursorIndexOfSRate)) {
          _tmpSRate = null;
        } else {
          _tmpSRate = _cursor.getString(_cursorIndexOfSRate);
        }
        final String _tmpCourse;
        if (_cursor.isNull(_cursorIndexOfCourse)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        }
        final String _tmpDir;
        if (_cursor.isNull(_cursorIndexOfDir)) {
          _tmpDir = null;
        } else {
          _tmpDir = _cursor.getString(_cursorIndexOfDir);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpListImage;
        if (_cursor.isNull(_cursorIndexOfListImage)) {
          _tmpListImage = null;
        } else {
          _tmpListImage = _cursor.getString(_cursorIndexOfListImage);
        }
        final String _tmpLogoImage;
        if (_cursor.isNull(_cursorIndexOfLogoImage)) {
          _tmpLogoImage = null;
        } else {
          _tmpLogoImage = _cursor.getString(_cursorIndexOfLogoImage);
        }
        final String _tmpAreaName;
        if (_cursor.isNull(_cursorIndexOfAreaName)) {
          _tmpAreaName = null;
        } else {
          _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        }
        final String _tmpAccess;
        if (_cursor.isNull(_cursorIndexOfAccess)) {
          _tmpAccess = null;
        } else {
          _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
        }
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        final String _tmpTelephone;
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _tmpTelephone = null;
        } else {
          _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        final String _tmpHoliday;
        if (_cursor.isNull(_cursorIndexOfHoliday)) {
          _tmpHoliday = null;
        } else {
          _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
        }
        final String _tmpParking;
        if (_cursor.isNull(_cursorIndexOfParking)) {
          _tmpParking = null;
        } else {
          _tmpParking = _cursor.getString(_cursorIndexOfParking);
        }
        final String _tmpFeature;
        if (_cursor.isNull(_cursorIndexOfFeature)) {
          _tmpFeature = null;
        } else {
          _tmpFeature = _cursor.getString(_cursorIndexOfFeature);
        }
        final String _tmpTennai;
        if (_cursor.isNull(_cursorIndexOfTennai)) {
          _tmpTennai = null;
        } else {
          _tmpTennai = _cursor.getString(_cursorIndexOfTennai);
        }
        final String _tmpKituen;
        if (_cursor.isNull(_cursorIndexOfKituen)) {
          _tmpKituen = null;
        } else {
          _tmpKituen = _cursor.getString(_cursorIndexOfKituen);
        }
        final String _tmpSafety;
        if (_cursor.isNull(_cursorIndexOfSafety)) {
          _tmpSafety = null;
        } else {
          _tmpSafety = _cursor.getString(_cursorIndexOfSafety);
        }
        final String _tmpFacilities;
        if (_cursor.isNull(_cursorIndexOfFacilities)) {
          _tmpFacilities = null;
        } else {
          _tmpFacilities = _cursor.getString(_cursorIndexOfFacilities);
        }
        final String _tmpOrgUrl;
        if (_cursor.isNull(_cursorIndexOfOrgUrl)) {
          _tmpOrgUrl = null;
        } else {
          _tmpOrgUrl = _cursor.getString(_cursorIndexOfOrgUrl);
        }
        final int _tmpIsDedama;
        _tmpIsDedama = _cursor.getInt(_cursorIndexOfIsDedama);
        final int _tmpIsService;
        _tmpIsService = _cursor.getInt(_cursorIndexOfIsService);
        final int _tmpIsMail;
        _tmpIsMail = _cursor.getInt(_cursorIndexOfIsMail);
        final int _tmpValidWhenFollow;
        _tmpValidWhenFollow = _cursor.getInt(_cursorIndexOfValidWhenFollow);
        final String _tmpBonusUrl;
        if (_cursor.isNull(_cursorIndexOfBonusUrl)) {
          _tmpBonusUrl = null;
        } else {
          _tmpBonusUrl = _cursor.getString(_cursorIndexOfBonusUrl);
        }
        final String _tmpFollowedAt;
        if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
          _tmpFollowedAt = null;
        } else {
          _tmpFollowedAt = _cursor.getString(_cursorIndexOfFollowedAt);
        }
        _item_1 = new HallTable(_tmpId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpColor,_tmpWeight,_tmpOpenTime,_tmpPDaisu,_tmpPRate,_tmpSDaisu,_tmpSRate,_tmpCourse,_tmpDir,_tmpFile,_tmpLargeImage,_tmpListImage,_tmpLogoImage,_tmpAreaName,_tmpAccess,_tmpLastUpdate,_tmpTelephone,_tmpHoliday,_tmpParking,_tmpFeature,_tmpTennai,_tmpKituen,_tmpSafety,_tmpFacilities,_tmpOrgUrl,_tmpIsDedama,_tmpIsService,_tmpIsMail,_tmpValidWhenFollow,_tmpBonusUrl,_tmpFollowedAt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows in `search` across all halls, or 0 when the table is empty.
  @Override
  public int getFilterCount() {
    final String _sql = "SELECT COUNT(*) FROM search";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the map marker for one hall, or null if the id has no hall. Unlike `searchArea`, it
  // applies no course, weight or bounding-box filter, so the given hall is returned even if the
  // map search would skip it.
  @Override
  public HallOnTheMap getHallOnTheMapById(final int id) {
    // Same select list and join as `searchArea`, so the positional reads 0 to 12 below line up the
    // same way. If a hall has several icon rows, only the first one the cursor returns is used.
    final String _sql = "\n"
            + "            SELECT\n"
            + "                id,\n"
            + "                name,\n"
            + "                latitude,\n"
            + "                longitude,\n"
            + "                list_image,\n"
            + "                followed_at,\n"
            + "                color,\n"
            + "                course,\n"
            + "                weight,\n"
            + "                1 AS passed,\n"
            + "                0 AS added,\n"
            + "                hallMapIcon.borderColor AS mapIconBorderColor,\n"
            + "                hallMapIcon.imageUrl AS mapIconImageUrl\n"
            + "            FROM\n"
            + "                halls\n"
            + "                LEFT JOIN hallMapIcon\n"
            + "                    ON halls.id = hallMapIcon.hallId\n"
            + "            WHERE\n"
            + "                id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final HallOnTheMap _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(2);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(3);
        final String _tmpListImage;
        if (_cursor.isNull(4)) {
          _tmpListImage = null;
        } else {
          _tmpListImage = _cursor.getString(4);
        }
        final String _tmpFollowedAt;
        if (_cursor.isNull(5)) {
          _tmpFollowedAt = null;
        } else {
          _tmpFollowedAt = _cursor.getString(5);
        }
        final int _tmpColor;
        _tmpColor = _cursor.getInt(6);
        final String _tmpCourse;
        if (_cursor.isNull(7)) {
          _tmpCourse = null;
        } else {
          _tmpCourse = _cursor.getString(7);
        }
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(8);
        final int _tmpPassed;
        _tmpPassed = _cursor.getInt(9);
        final int _tmpAdded;
        _tmpAdded = _cursor.getInt(10);
        final Integer _tmpMapIconBorderColor;
        if (_cursor.isNull(11)) {
          _tmpMapIconBorderColor = null;
        } else {
          _tmpMapIconBorderColor = _cursor.getInt(11);
        }
        final String _tmpMapIconImageUrl;
        if (_cursor.isNull(12)) {
          _tmpMapIconImageUrl = null;
        } else {
          _tmpMapIconImageUrl = _cursor.getString(12);
        }
        _result = new HallOnTheMap(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpListImage,_tmpFollowedAt,_tmpColor,_tmpCourse,_tmpWeight,_tmpPassed,_tmpAdded,_tmpMapIconBorderColor,_tmpMapIconImageUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps the rows of a caller-built query into markers. It lets callers build the WHERE clause at
  // runtime, for example from stored filters, while reusing the `HallOnTheMap` shape.
  @Override
  public List<HallOnTheMap> getHallOnTheMap(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query object. Only the cursor is closed here, and nothing is returned to
    // the `RoomSQLiteQuery` pool.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Columns are found by name with `getColumnIndex`, which returns -1 for a missing column
      // instead of throwing. A caller's query may therefore select only some of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "Name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "Longitude");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndex(_cursor, "list_image");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndex(_cursor, "followed_at");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "Color");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(_cursor, "course");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "Weight");
      final int _cursorIndexOfPassed = CursorUtil.getColumnIndex(_cursor, "passed");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndex(_cursor, "added");
      final int _cursorIndexOfMapIconBorderColor = CursorUtil.getColumnIndex(_cursor, "mapIconBorderColor");
      final int _cursorIndexOfMapIconImageUrl = CursorUtil.getColumnIndex(_cursor, "mapIconImageUrl");
      final List<HallOnTheMap> _result = new ArrayList<HallOnTheMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallOnTheMap _item;
        final int _tmpId;
        // Each missing column gets a default: 0 or 0.0 for numbers, null for strings and the boxed
        // border colour. For example, a query selecting only `Id` and `Name` yields markers at
        // latitude 0.0 and longitude 0.0 with `passed` 0.
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final double _tmpLatitude;
        if (_cursorIndexOfLatitude == -1) {
          _tmpLatitude = 0.0;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final double _tmpLongitude;
        if (_cursorIndexOfLongitude == -1) {
          _tmpLongitude = 0.0;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpListImage;
        if (_cursorIndexOfListImage == -1) {
          _tmpListImage = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfListImage)) {
            _tmpListImage = null;
          } else {
            _tmpListImage = _cursor.getString(_cursorIndexOfListImage);
          }
        }
        final String _tmpFollowedAt;
        if (_cursorIndexOfFollowedAt == -1) {
          _tmpFollowedAt = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
            _tmpFollowedAt = null;
          } else {
            _tmpFollowedAt = _cursor.getString(_cursorIndexOfFollowedAt);
          }
        }
        final int _tmpColor;
        if (_cursorIndexOfColor == -1) {
          _tmpColor = 0;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        final String _tmpCourse;
        if (_cursorIndexOfCourse == -1) {
          _tmpCourse = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCourse)) {
            _tmpCourse = null;
          } else {
            _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
          }
        }
        final int _tmpWeight;
        if (_cursorIndexOfWeight == -1) {
          _tmpWeight = 0;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        final int _tmpPassed;
        if (_cursorIndexOfPassed == -1) {
          _tmpPassed = 0;
        } else {
          _tmpPassed = _cursor.getInt(_cursorIndexOfPassed);
        }
        final int _tmpAdded;
        if (_cursorIndexOfAdded == -1) {
          _tmpAdded = 0;
        } else {
          _tmpAdded = _cursor.getInt(_cursorIndexOfAdded);
        }
        final Integer _tmpMapIconBorderColor;
        if (_cursorIndexOfMapIconBorderColor == -1) {
          _tmpMapIconBorderColor = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfMapIconBorderColor)) {
            _tmpMapIconBorderColor = null;
          } else {
            _tmpMapIconBorderColor = _cursor.getInt(_cursorIndexOfMapIconBorderColor);
          }
        }
        final String _tmpMapIconImageUrl;
        if (_cursorIndexOfMapIconImageUrl == -1) {
          _tmpMapIconImageUrl = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfMapIconImageUrl)) {
            _tmpMapIconImageUrl = null;
          } else {
            _tmpMapIconImageUrl = _cursor.getString(_cursorIndexOfMapIconImageUrl);
          }
        }
        _item = new HallOnTheMap(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpListImage,_tmpFollowedAt,_tmpColor,_tmpCourse,_tmpWeight,_tmpPassed,_tmpAdded,_tmpMapIconBorderColor,_tmpMapIconImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if mapping throws partway through the rows.
      _cursor.close();
    }
  }

  // Works exactly like `getHallOnTheMap`: a caller-supplied query, columns matched by name, and
  // defaults for any column the query leaves out. It is kept as a separate entry point on the DAO.
  @Override
  public List<HallOnTheMap> filtering(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "Name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "Longitude");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndex(_cursor, "list_image");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndex(_cursor, "followed_at");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "Color");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(_cursor, "course");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "Weight");
      final int _cursorIndexOfPassed = CursorUtil.getColumnIndex(_cursor, "passed");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndex(_cursor, "added");
      final int _cursorIndexOfMapIconBorderColor = CursorUtil.getColumnIndex(_cursor, "mapIconBorderColor");
      final int _cursorIndexOfMapIconImageUrl = CursorUtil.getColumnIndex(_cursor, "mapIconImageUrl");
      final List<HallOnTheMap> _result = new ArrayList<HallOnTheMap>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallOnTheMap _item;
        final int _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final double _tmpLatitude;
        if (_cursorIndexOfLatitude == -1) {
          _tmpLatitude = 0.0;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final double _tmpLongitude;
        if (_cursorIndexOfLongitude == -1) {
          _tmpLongitude = 0.0;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpListImage;
        if (_cursorIndexOfListImage == -1) {
          _tmpListImage = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfListImage)) {
            _tmpListImage = null;
          } else {
            _tmpListImage = _cursor.getString(_cursorIndexOfListImage);
          }
        }
        final String _tmpFollowedAt;
        if (_cursorIndexOfFollowedAt == -1) {
          _tmpFollowedAt = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
            _tmpFollowedAt = null;
          } else {
            _tmpFollowedAt = _cursor.getString(_cursorIndexOfFollowedAt);
          }
        }
        final int _tmpColor;
        if (_cursorIndexOfColor == -1) {
          _tmpColor = 0;
        } else {
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        }
        final String _tmpCourse;
        if (_cursorIndexOfCourse == -1) {
          _tmpCourse = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCourse)) {
            _tmpCourse = null;
          } else {
            _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
          }
        }
        final int _tmpWeight;
        if (_cursorIndexOfWeight == -1) {
          _tmpWeight = 0;
        } else {
          _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        }
        final int _tmpPassed;
        if (_cursorIndexOfPassed == -1) {
          _tmpPassed = 0;
        } else {
          _tmpPassed = _cursor.getInt(_cursorIndexOfPassed);
        }
        final int _tmpAdded;
        if (_cursorIndexOfAdded == -1) {
          _tmpAdded = 0;
        } else {
          _tmpAdded = _cursor.getInt(_cursorIndexOfAdded);
        }
        final Integer _tmpMapIconBorderColor;
        if (_cursorIndexOfMapIconBorderColor == -1) {
          _tmpMapIconBorderColor = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfMapIconBorderColor)) {
            _tmpMapIconBorderColor = null;
          } else {
            _tmpMapIconBorderColor = _cursor.getInt(_cursorIndexOfMapIconBorderColor);
          }
        }
        final String _tmpMapIconImageUrl;
        if (_cursorIndexOfMapIconImageUrl == -1) {
          _tmpMapIconImageUrl = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfMapIconImageUrl)) {
            _tmpMapIconImageUrl = null;
          } else {
            _tmpMapIconImageUrl = _cursor.getString(_cursorIndexOfMapIconImageUrl);
          }
        }
        _item = new HallOnTheMap(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpListImage,_tmpFollowedAt,_tmpColor,_tmpCourse,_tmpWeight,_tmpPassed,_tmpAdded,_tmpMapIconBorderColor,_tmpMapIconImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the integer in the first column of the first row of the caller's query, so the query
  // should put a count there. An empty result gives 0.
  @Override
  public int getHallCountOnTheMap(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Tells Room that this DAO needs no type converters, since every column maps to a primitive, a
  // boxed number or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
