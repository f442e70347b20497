/*
 * Implements CoordinatesTableDao on a Room database for the coordinates table. Each row of that
 * table holds a hallId, a latitude and a longitude, plus the sine and cosine of each angle, stored
 * ahead of time. The constructor builds three entity adapters and one shared delete-all statement
 * once, and every write method reuses them inside its own transaction. Reads either bind arguments
 * into fixed SQL or run a SupportSQLiteQuery built by the caller. They then copy cursor rows into
 * CoordinatesTable, Double, HallsInOrderOfClosest, HallPanelData or NearHalls objects. Because the
 * trig values are stored, SQL can score closeness with multiplication and addition alone.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoordinatesTableDao_Impl implements CoordinatesTableDao {
  // Every statement here compiles against this database, and every write wraps itself in this
  // database's transaction calls.
  private final RoomDatabase __db;

  // Writes one CoordinatesTable row per insert call and reuses its compiled statement across
  // calls.
  private final EntityInsertionAdapter<CoordinatesTable> __insertionAdapterOfCoordinatesTable;

  // Removes a row matched on hallId alone, so the other fields of the passed object are never
  // read.
  private final EntityDeletionOrUpdateAdapter<CoordinatesTable> __deletionAdapterOfCoordinatesTable;

  // Rewrites every column of the row whose hallId matches the passed object.
  private final EntityDeletionOrUpdateAdapter<CoordinatesTable> __updateAdapterOfCoordinatesTable;

  // A compiled statement shared across calls. Each acquire must be paired with a release so that a
  // later call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCoordinates;

  public CoordinatesTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoordinatesTable = new EntityInsertionAdapter<CoordinatesTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: if the new row collides with an existing row on a primary or unique key,
        // SQLite removes the old row and writes this one instead of failing.
        return "INSERT OR REPLACE INTO `coordinates` (`hallId`,`lat`,`sinLat`,`cosLat`,`lng`,`sinLng`,`cosLng`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoordinatesTable value) {
        // Slots are 1-based and follow the column list above. Reordering one side without the
        // other would, for example, store lat in sinLat with no error raised.
        stmt.bindLong(1, value.getHallId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getSinLat());
        stmt.bindDouble(4, value.getCosLat());
        stmt.bindDouble(5, value.getLng());
        stmt.bindDouble(6, value.getSinLng());
        stmt.bindDouble(7, value.getCosLng());
      }
    };
    this.__deletionAdapterOfCoordinatesTable = new EntityDeletionOrUpdateAdapter<CoordinatesTable>(__db) {
      @Override
      public String createQuery() {
        // Matches on hallId only. A hallId with no row deletes nothing and raises no error.
        return "DELETE FROM `coordinates` WHERE `hallId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoordinatesTable value) {
        stmt.bindLong(1, value.getHallId());
      }
    };
    this.__updateAdapterOfCoordinatesTable = new EntityDeletionOrUpdateAdapter<CoordinatesTable>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure aborts this statement and throws to the caller. A hallId
        // that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `coordinates` SET `hallId` = ?,`lat` = ?,`sinLat` = ?,`cosLat` = ?,`lng` = ?,`sinLng` = ?,`cosLng` = ? WHERE `hallId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoordinatesTable value) {
        // Slots 1 to 7 follow the SET list in order, the same order the insert adapter uses.
        stmt.bindLong(1, value.getHallId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getSinLat());
        stmt.bindDouble(4, value.getCosLat());
        stmt.bindDouble(5, value.getLng());
        stmt.bindDouble(6, value.getSinLng());
        stmt.bindDouble(7, value.getCosLng());
        // Slot 8 is the WHERE key. It repeats the same hallId as slot 1, so this statement cannot
        // move a row to a different hallId.
        stmt.bindLong(8, value.getHallId());
      }
    };
    this.__preparedStmtOfDeleteAllCoordinates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the whole table is emptied.
        final String _query = "delete from coordinates";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CoordinatesTable coordinates) {
    // Room check that throws if this blocking call runs inside a suspending transaction that this
    // thread does not own.
    __db.assertNotSuspendingTransaction();
    // The adapter statement runs inside this transaction. endTransaction commits only if
    // setTransactionSuccessful was reached first.
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped, and the finally block rolls the
      // insert back before the exception propagates.
      __insertionAdapterOfCoordinatesTable.insert(coordinates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CoordinatesTable coordinates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the hallId, runs the delete and returns the row count. The count is
      // discarded, so a call that removed nothing looks the same as one that removed a row.
      __deletionAdapterOfCoordinatesTable.handle(coordinates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CoordinatesTable coordinates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded here as well. A call whose hallId is
      // absent returns normally with the table unchanged.
      __updateAdapterOfCoordinatesTable.handle(coordinates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void makeCoordinatesTransaction(final List<CoordinatesTable> dataList) {
    // Outer transaction. Any write method of this DAO that the default body calls begins a nested
    // transaction on the same connection. Nothing commits until this outer transaction ends
    // successfully, and an exception anywhere rolls back the whole list.
    __db.beginTransaction();
    try {
      // Runs the interface's default implementation inside one transaction
      CoordinatesTableDao.DefaultImpls.makeCoordinatesTransaction(this, dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCoordinates() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared slot before the transaction begins. It is released
    // only after endTransaction, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCoordinates.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is not used. On an empty table this is simply 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // This release must follow every acquire. Otherwise later calls cannot reuse the shared
      // statement and must compile a fresh one each time.
      __preparedStmtOfDeleteAllCoordinates.release(_stmt);
    }
  }

  @Override
  public CoordinatesTable getCoordinate(final int id) {
    // Looks up a single row by its hallId.
    final String _sql = "select * from coordinates where hallId = ?";
    // Takes a pooled query object sized for one argument. The release in the finally block returns
    // it to the pool, so it must not be touched after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long, because SQLite integers are bound through bindLong.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. null means no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // OrThrow: a missing column throws IllegalArgumentException instead of returning -1. Since
      // select * on this table yields all seven columns, a throw here means the schema and the
      // mapping disagree.
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndexOrThrow(_cursor, "hallId");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfSinLat = CursorUtil.getColumnIndexOrThrow(_cursor, "sinLat");
      final int _cursorIndexOfCosLat = CursorUtil.getColumnIndexOrThrow(_cursor, "cosLat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfSinLng = CursorUtil.getColumnIndexOrThrow(_cursor, "sinLng");
      final int _cursorIndexOfCosLng = CursorUtil.getColumnIndexOrThrow(_cursor, "cosLng");
      final CoordinatesTable _result;
      // Only the first row is read. When no row has this hallId the method returns null, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpHallId;
        _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpSinLat;
        _tmpSinLat = _cursor.getDouble(_cursorIndexOfSinLat);
        final double _tmpCosLat;
        _tmpCosLat = _cursor.getDouble(_cursorIndexOfCosLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final double _tmpSinLng;
        _tmpSinLng = _cursor.getDouble(_cursorIndexOfSinLng);
        final double _tmpCosLng;
        _tmpCosLng = _cursor.getDouble(_cursorIndexOfCosLng);
        // Argument order matches the table's column order: hallId, lat, sinLat, cosLat, lng,
        // sinLng, cosLng.
        _result = new CoordinatesTable(_tmpHallId,_tmpLat,_tmpSinLat,_tmpCosLat,_tmpLng,_tmpSinLng,_tmpCosLng);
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
  public List<Double> getNearestHalls(final double sinlat, final double coslat, final double sinlng,
      final double coslng) {
    // The score is sinφ1·sinφ2 + cosφ1·cosφ2·(sinλ1·sinλ2 + cosλ1·cosλ2). The bracket is
    // cos(λ1−λ2), so this is the spherical law of cosines, and the result is the cosine of the
    // central angle between the two points. Larger means nearer, so DESC puts the closest first.
    // Example: caller at lat 0, lng 90° (sin 0, cos 1, sin 1, cos 0) against a row at lat 0, lng 0
    // (sin 0, cos 1, sin 0, cos 1) gives 0 + 1·1·(0 + 0) = 0, a 90° separation; identical points
    // give 1.
    final String _sql = "SELECT (? * sinLat + ? * cosLat * (? * sinLng + ? * cosLng)) AS distanceAcos FROM coordinates ORDER BY distanceAcos DESC LIMIT 3 ";
    // Pooled query object sized for the four placeholders. It is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The arguments must be bound in the order the placeholders appear: the caller's sine of
    // latitude, cosine of latitude, sine of longitude, then cosine of longitude. Swapping them
    // silently changes the score.
    _statement.bindDouble(_argIndex, sinlat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, coslat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, sinlng);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, coslng);
    __db.assertNotSuspendingTransaction();
    // This runs as a plain read with no explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the score column is selected, not hallId. The result is at most three closeness
      // values, highest first. A table with fewer rows gives a shorter list, and an empty table
      // gives an empty list.
      final List<Double> _result = new ArrayList<Double>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Double _item;
        // Any NULL factor makes the SQL arithmetic NULL. That row then yields a null element, not
        // 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getDouble(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HallsInOrderOfClosest> getHallsInOrderOfClosest(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller's query is passed through unchanged. This method never acquires or releases it.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getColumnIndex returns -1 for a column the query did not select instead of throwing. A
      // query selecting only some columns therefore still maps, and the absent fields fall back to
      // 0, 0.0 or null below.
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndex(_cursor,"hallId");
      final int _cursorIndexOfDistanceAcos = CursorUtil.getColumnIndex(_cursor,"distanceAcos");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor,"Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor,"Longitude");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor,"Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor,"Address");
      final int _cursorIndexOfPDaisu = CursorUtil.getColumnIndex(_cursor,"p_daisu");
      final int _cursorIndexOfSDaisu = CursorUtil.getColumnIndex(_cursor,"s_daisu");
      final int _cursorIndexOfPRate = CursorUtil.getColumnIndex(_cursor,"p_rate");
      final int _cursorIndexOfSRate = CursorUtil.getColumnIndex(_cursor,"s_rate");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(_cursor,"course");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndex(_cursor,"list_image");
      final int _cursorIndexOfIsDedama = CursorUtil.getColumnIndex(_cursor,"is_dedama");
      final int _cursorIndexOfParking = CursorUtil.getColumnIndex(_cursor,"parking");
      final int _cursorIndexOfFacilities = CursorUtil.getColumnIndex(_cursor,"facilities");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndex(_cursor,"followed_at");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndex(_cursor,"last_update");
      // Rows keep the order set by the caller's query. Nothing here sorts by distance or limits
      // the count.
      final List<HallsInOrderOfClosest> _result = new ArrayList<HallsInOrderOfClosest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallsInOrderOfClosest _item;
        final int _tmpHallId;
        // An unselected hallId becomes 0. That value looks the same as a stored hallId of 0.
        if (_cursorIndexOfHallId == -1) {
          _tmpHallId = 0;
        } else {
          _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        }
        final double _tmpDistanceAcos;
        // distanceAcos is read with getDouble and has no NULL check, unlike the String fields
        // below.
        if (_cursorIndexOfDistanceAcos == -1) {
          _tmpDistanceAcos = 0.0;
        } else {
          _tmpDistanceAcos = _cursor.getDouble(_cursorIndexOfDistanceAcos);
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
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
          _tmpName = null;
        } else {
          // String columns check for NULL first, so an SQL NULL always becomes a Java null, the
          // same result as when the column is absent.
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
        }
        final String _tmpAddress;
        if (_cursorIndexOfAddress == -1) {
          _tmpAddress = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
        }
        final String _tmpP_daisu;
        if (_cursorIndexOfPDaisu == -1) {
          _tmpP_daisu = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfPDaisu)) {
            _tmpP_daisu = null;
          } else {
            _tmpP_daisu = _cursor.getString(_cursorIndexOfPDaisu);
          }
        }
        final String _tmpS_daisu;
        if (_cursorIndexOfSDaisu == -1) {
          _tmpS_daisu = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfSDaisu)) {
            _tmpS_daisu = null;
          } else {
            _tmpS_daisu = _cursor.getString(_cursorIndexOfSDaisu);
          }
        }
        final String _tmpP_rate;
        if (_cursorIndexOfPRate == -1) {
          _tmpP_rate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfPRate)) {
            _tmpP_rate = null;
          } else {
            _tmpP_rate = _cursor.getString(_cursorIndexOfPRate);
          }
        }
        final String _tmpS_rate;
        if (_cursorIndexOfSRate == -1) {
          _tmpS_rate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfSRate)) {
            _tmpS_rate = null;
          } else {
            _tmpS_rate = _cursor.getString(_cursorIndexOfSRate);
          }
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
        // is_dedama is read as an int with no NULL check. An unselected column gives 0.
        final int _tmpIsDedama;
        if (_cursorIndexOfIsDedama == -1) {
          _tmpIsDedama = 0;
        } else {
          _tmpIsDedama = _cursor.getInt(_cursorIndexOfIsDedama);
        }
        final String _tmpParking;
        if (_cursorIndexOfParking == -1) {
          _tmpParking = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfParking)) {
            _tmpParking = null;
          } else {
            _tmpParking = _cursor.getString(_cursorIndexOfParking);
          }
        }
        final String _tmpFacilities;
        if (_cursorIndexOfFacilities == -1) {
          _tmpFacilities = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfFacilities)) {
            _tmpFacilities = null;
          } else {
            _tmpFacilities = _cursor.getString(_cursorIndexOfFacilities);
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
        final String _tmpLast_update;
        if (_cursorIndexOfLastUpdate == -1) {
          _tmpLast_update = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
            _tmpLast_update = null;
          } else {
            _tmpLast_update = _cursor.getString(_cursorIndexOfLastUpdate);
          }
        }
        // Arguments follow the HallsInOrderOfClosest constructor, where course comes before
        // list_image and is_dedama sits between list_image and parking.
        _item = new HallsInOrderOfClosest(_tmpHallId,_tmpDistanceAcos,_tmpLatitude,_tmpLongitude,_tmpName,_tmpAddress,_tmpP_daisu,_tmpS_daisu,_tmpP_rate,_tmpS_rate,_tmpCourse,_tmpListImage,_tmpIsDedama,_tmpParking,_tmpFacilities,_tmpFollowedAt,_tmpLast_update);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here. The query object stays with the caller.
      _cursor.close();
    }
  }

  @Override
  public List<HallsInOrderOfClosest> getPanelHallList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Any cursor position or page size comes from the caller's SQL. This method reads every row
    // the cursor yields.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndex(_cursor,"hallId");
      final int _cursorIndexOfDistanceAcos = CursorUtil.getColumnIndex(_cursor,"distanceAcos");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor,"Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor,"Longitude");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor,"Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor,"Address");
      final int _cursorIndexOfPDaisu = CursorUtil.getColumnIndex(_cursor,"p_daisu");
      final int _cursorIndexOfSDaisu = CursorUtil.getColumnIndex(_cursor,"s_daisu");
      final int _cursorIndexOfPRate = CursorUtil.getColumnIndex(_cursor,"p_rate");
      final int _cursorIndexOfSRate = CursorUtil.getColumnIndex(_cursor,"s_rate");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(_cursor,"course");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndex(_cursor,"list_image");
      final int _cursorIndexOfIsDedama = CursorUtil.getColumnIndex(_cursor,"is_dedama");
      final int _cursorIndexOfParking = CursorUtil.getColumnIndex(_cursor,"parking");
      final int _cursorIndexOfFacilities = CursorUtil.getColumnIndex(_cursor,"facilities");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndex(_cursor,"followed_at");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndex(_cursor,"last_update");
      // The list is presized to the cursor's row count, and row order is whatever the query's
      // ORDER BY produced.
      final List<HallsInOrderOfClosest> _result = new ArrayList<HallsInOrderOfClosest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallsInOrderOfClosest _item;
        final int _tmpHallId;
        // Missing columns default exactly as in getHallsInOrderOfClosest: 0 for ints, 0.0 for
        // doubles and null for Strings.
        if (_cursorIndexOfHallId == -1) {
          _tmpHallId = 0;
        } else {
          _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        }
        final double _tmpDistanceAcos;
        if (_cursorIndexOfDistanceAcos == -1) {
          _tmpDistanceAcos = 0.0;
        } else {
          _tmpDistanceAcos = _cursor.getDouble(_cursorIndexOfDistanceAcos);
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
        final String _tmpAddress;
        if (_cursorIndexOfAddress == -1) {
          _tmpAddress = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
        }
        final String _tmpP_daisu;
        if (_cursorIndexOfPDaisu == -1) {
          _tmpP_daisu = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfPDaisu)) {
            _tmpP_daisu = null;
          } else {
            _tmpP_daisu = _cursor.getString(_cursorIndexOfPDaisu);
          }
        }
        final String _tmpS_daisu;
        if (_cursorIndexOfSDaisu == -1) {
          _tmpS_daisu = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfSDaisu)) {
            _tmpS_daisu = null;
          } else {
            _tmpS_daisu = _cursor.getString(_cursorIndexOfSDaisu);
          }
        }
        final String _tmpP_rate;
        if (_cursorIndexOfPRate == -1) {
          _tmpP_rate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfPRate)) {
            _tmpP_rate = null;
          } else {
            _tmpP_rate = _cursor.getString(_cursorIndexOfPRate);
          }
        }
        final String _tmpS_rate;
        if (_cursorIndexOfSRate == -1) {
          _tmpS_rate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfSRate)) {
            _tmpS_rate = null;
          } else {
            _tmpS_rate = _cursor.getString(_cursorIndexOfSRate);
          }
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
        final int _tmpIsDedama;
        if (_cursorIndexOfIsDedama == -1) {
          _tmpIsDedama = 0;
        } else {
          _tmpIsDedama = _cursor.getInt(_cursorIndexOfIsDedama);
        }
        final String _tmpParking;
        if (_cursorIndexOfParking == -1) {
          _tmpParking = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfParking)) {
            _tmpParking = null;
          } else {
            _tmpParking = _cursor.getString(_cursorIndexOfParking);
          }
        }
        final String _tmpFacilities;
        if (_cursorIndexOfFacilities == -1) {
          _tmpFacilities = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfFacilities)) {
            _tmpFacilities = null;
          } else {
            _tmpFacilities = _cursor.getString(_cursorIndexOfFacilities);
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
        final String _tmpLast_update;
        if (_cursorIndexOfLastUpdate == -1) {
          _tmpLast_update = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
            _tmpLast_update = null;
          } else {
            _tmpLast_update = _cursor.getString(_cursorIndexOfLastUpdate);
          }
        }
        // The same constructor order as in getHallsInOrderOfClosest, so both results can feed the
        // same consumer.
        _item = new HallsInOrderOfClosest(_tmpHallId,_tmpDistanceAcos,_tmpLatitude,_tmpLongitude,_tmpName,_tmpAddress,_tmpP_daisu,_tmpS_daisu,_tmpP_rate,_tmpS_rate,_tmpCourse,_tmpListImage,_tmpIsDedama,_tmpParking,_tmpFacilities,_tmpFollowedAt,_tmpLast_update);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if a getter throws. The caller's query object is never released
      // here.
      _cursor.close();
    }
  }

  @Override
  public List<HallPanelData> getHallPanelList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndex(_cursor,"hallId");
      final int _cursorIndexOfDistanceAcos = CursorUtil.getColumnIndex(_cursor,"distanceAcos");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor,"Latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor,"Longitude");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor,"Name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor,"Address");
      final int _cursorIndexOfPDaisu = CursorUtil.getColumnIndex(_cursor,"p_daisu");
      final int _cursorIndexOfSDaisu = CursorUtil.getColumnIndex(_cursor,"s_daisu");
      final int _cursorIndexOfPRate = CursorUtil.getColumnIndex(_cursor,"p_rate");
      final int _cursorIndexOfSRate = CursorUtil.getColumnIndex(_cursor,"s_rate");
      final int _cursorIndexOfListImage = CursorUtil.getColumnIndex(_cursor,"list_image");
      // The column lookups here list list_image before course, matching the HallPanelData
      // constructor order used below.
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndex(_cursor,"course");
      final int _cursorIndexOfParking = CursorUtil.getColumnIndex(_cursor,"parking");
      // bonus_url is read only by this method. If the caller's query omits it, each item gets a
      // null value.
      final int _cursorIndexOfBonusUrl = CursorUtil.getColumnIndex(_cursor,"bonus_url");
      final int _cursorIndexOfFacilities = CursorUtil.getColumnIndex(_cursor,"facilities");
      final int _cursorIndexOfFollowedAt = CursorUtil.getColumnIndex(_cursor,"followed_at");
      // An empty result set gives an empty list, never null.
      final List<HallPanelData> _result = new ArrayList<HallPanelData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HallPanelData _item;
        final int _tmpHallId;
        if (_cursorIndexOfHallId == -1) {
          _tmpHallId = 0;
        } else {
          _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        }
        final double _tmpDistanceAcos;
        if (_cursorIndexOfDistanceAcos == -1) {
          _tmpDistanceAcos = 0.0;
        } else {
          _tmpDistanceAcos = _cursor.getDouble(_cursorIndexOfDistanceAcos);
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
        final String _tmpAddress;
        if (_cursorIndexOfAddress == -1) {
          _tmpAddress = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
          }
        }
        final String _tmpP_daisu;
        if (_cursorIndexOfPDaisu == -1) {
          _tmpP_daisu = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfPDaisu)) {
            _tmpP_daisu = null;
          } else {
            _tmpP_daisu = _cursor.getString(_cursorIndexOfPDaisu);
          }
        }
        final String _tmpS_daisu;
        if (_cursorIndexOfSDaisu == -1) {
          _tmpS_daisu = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfSDaisu)) {
            _tmpS_daisu = null;
          } else {
            _tmpS_daisu = _cursor.getString(_cursorIndexOfSDaisu);
          }
        }
        final String _tmpP_rate;
        if (_cursorIndexOfPRate == -1) {
          _tmpP_rate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfPRate)) {
            _tmpP_rate = null;
          } else {
            _tmpP_rate = _cursor.getString(_cursorIndexOfPRate);
          }
        }
        final String _tmpS_rate;
        if (_cursorIndexOfSRate == -1) {
          _tmpS_rate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfSRate)) {
            _tmpS_rate = null;
          } else {
            _tmpS_rate = _cursor.getString(_cursorIndexOfSRate);
          }
        }
        final String _tmpList_image;
        if (_cursorIndexOfListImage == -1) {
          _tmpList_image = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfListImage)) {
            _tmpList_image = null;
          } else {
            _tmpList_image = _cursor.getString(_cursorIndexOfListImage);
          }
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
        final String _tmpParking;
        if (_cursorIndexOfParking == -1) {
          _tmpParking = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfParking)) {
            _tmpParking = null;
          } else {
            _tmpParking = _cursor.getString(_cursorIndexOfParking);
          }
        }
        final String _tmpBonus_url;
        if (_cursorIndexOfBonusUrl == -1) {
          _tmpBonus_url = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfBonusUrl)) {
            _tmpBonus_url = null;
          } else {
            _tmpBonus_url = _cursor.getString(_cursorIndexOfBonusUrl);
          }
        }
        final String _tmpFacilities;
        if (_cursorIndexOfFacilities == -1) {
          _tmpFacilities = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfFacilities)) {
            _tmpFacilities = null;
          } else {
            _tmpFacilities = _cursor.getString(_cursorIndexOfFacilities);
          }
        }
        final String _tmpFollowed_at;
        if (_cursorIndexOfFollowedAt == -1) {
          _tmpFollowed_at = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfFollowedAt)) {
            _tmpFollowed_at = null;
          } else {
            _tmpFollowed_at = _cursor.getString(_cursorIndexOfFollowedAt);
          }
        }
        // list_image is passed before course here, the reverse of the HallsInOrderOfClosest
        // constructor calls above.
        _item = new HallPanelData(_tmpHallId,_tmpDistanceAcos,_tmpLatitude,_tmpLongitude,_tmpName,_tmpAddress,_tmpP_daisu,_tmpS_daisu,_tmpP_rate,_tmpS_rate,_tmpList_image,_tmpCourse,_tmpParking,_tmpBonus_url,_tmpFacilities,_tmpFollowed_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor in the finally block frees it even when mapping fails partway through.
      _cursor.close();
    }
  }

  @Override
  public List<NearHalls> getNear3Hall(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _cursorIndexOfHallId = CursorUtil.getColumnIndex(_cursor,"hallId");
      // If the query does not alias its score as distanceAcos, every item gets 0.0.
      final int _cursorIndexOfDistanceAcos = CursorUtil.getColumnIndex(_cursor,"distanceAcos");
      final List<NearHalls> _result = new ArrayList<NearHalls>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NearHalls _item;
        final int _tmpHallId;
        if (_cursorIndexOfHallId == -1) {
          _tmpHallId = 0;
        } else {
          _tmpHallId = _cursor.getInt(_cursorIndexOfHallId);
        }
        final double _tmpDistanceAcos;
        if (_cursorIndexOfDistanceAcos == -1) {
          _tmpDistanceAcos = 0.0;
        } else {
          _tmpDistanceAcos = _cursor.getDouble(_cursorIndexOfDistanceAcos);
        }
        // Each row becomes one NearHalls pair in cursor order. Other selected columns are skipped.
        _item = new NearHalls(_tmpHallId,_tmpDistanceAcos);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Room reads this static list to learn which type converters the DAO depends on.
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column here maps directly to an int, a double or a String.
    return Collections.emptyList();
  }
}
