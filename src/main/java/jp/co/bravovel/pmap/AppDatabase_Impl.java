/*
 * Implements AppDatabase on Room's runtime. createOpenHelper builds the SQLite helper, whose
 * delegate creates, drops and opens the schema. createInvalidationTracker names the tables that
 * observers can watch, and the DAO getters hand out cached DAOs bound to this database. On every
 * open, onOpen stores the connection and starts invalidation tracking before user callbacks run.
 * The table list appears in createAllTables, dropAllTables, the tracker and clearAllTables, and
 * all four must change together.
 */
package jp.co.bravovel.pmap;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.co.bravovel.pmap.models.table.CoordinatesTableDao;
import jp.co.bravovel.pmap.models.table.CoordinatesTableDao_Impl;
import jp.co.bravovel.pmap.models.table.FacilityTableDao;
import jp.co.bravovel.pmap.models.table.FacilityTableDao_Impl;
import jp.co.bravovel.pmap.models.table.FollowAreaTableDao;
import jp.co.bravovel.pmap.models.table.FollowAreaTableDao_Impl;
import jp.co.bravovel.pmap.models.table.HallMachineDao;
import jp.co.bravovel.pmap.models.table.HallMachineDao_Impl;
import jp.co.bravovel.pmap.models.table.HallMapIconDao;
import jp.co.bravovel.pmap.models.table.HallMapIconDao_Impl;
import jp.co.bravovel.pmap.models.table.HallTableDao;
import jp.co.bravovel.pmap.models.table.HallTableDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is written at most once, under the lock in its getter. volatile lets the
  // getter's unlocked first check see a fully built DAO published by another thread.
  private volatile HallTableDao _hallTableDao;

  private volatile CoordinatesTableDao _coordinatesTableDao;

  private volatile FollowAreaTableDao _followAreaTableDao;

  private volatile HallMachineDao _hallMachineDao;

  private volatile HallMapIconDao _hallMapIconDao;

  private volatile FacilityTableDao _facilityTableDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(6) carries the schema version that the helper compares with the file's version to
    // choose between create, upgrade or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // halls is keyed by an Id the app supplies, with no autoincrement. followed_at is its only
        // nullable column, so a hall row can exist without a follow time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `halls` (`Id` INTEGER NOT NULL, `Name` TEXT NOT NULL, `Address` TEXT NOT NULL, `Latitude` REAL NOT NULL, `Longitude` REAL NOT NULL, `Color` INTEGER NOT NULL, `Weight` INTEGER NOT NULL, `open_time` TEXT NOT NULL, `p_daisu` TEXT NOT NULL, `p_rate` TEXT NOT NULL, `s_daisu` TEXT NOT NULL, `s_rate` TEXT NOT NULL, `course` TEXT NOT NULL, `dir` TEXT NOT NULL, `file` TEXT NOT NULL, `large_image` TEXT NOT NULL, `list_image` TEXT NOT NULL, `logo_image` TEXT NOT NULL, `area_name` TEXT NOT NULL, `access` TEXT NOT NULL, `last_update` TEXT NOT NULL, `telephone` TEXT NOT NULL, `holiday` TEXT NOT NULL, `parking` TEXT NOT NULL, `feature` TEXT NOT NULL, `tennai` TEXT NOT NULL, `kituen` TEXT NOT NULL, `safety` TEXT NOT NULL, `facilities` TEXT NOT NULL, `org_url` TEXT NOT NULL, `is_dedama` INTEGER NOT NULL, `is_service` INTEGER NOT NULL, `is_mail` INTEGER NOT NULL, `valid_when_follow` INTEGER NOT NULL, `bonus_url` TEXT NOT NULL, `followed_at` TEXT, PRIMARY KEY(`Id`))");
        // search and hallMachine use a nullable AUTOINCREMENT id: inserting null lets SQLite
        // assign the next id, and ids are never reused after deletes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hallId` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL)");
        // coordinates holds at most one row per hall. It stores the sine and cosine of latitude
        // and longitude beside the degrees, so distance queries can combine stored values with
        // plain arithmetic.
        db.execSQL("CREATE TABLE IF NOT EXISTS `coordinates` (`hallId` INTEGER NOT NULL, `lat` REAL NOT NULL, `sinLat` REAL NOT NULL, `cosLat` REAL NOT NULL, `lng` REAL NOT NULL, `sinLng` REAL NOT NULL, `cosLng` REAL NOT NULL, PRIMARY KEY(`hallId`))");
        // Keyed by area_name, so a second row for the same area is rejected or replaces the first,
        // depending on the DAO's conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `follow_areas` (`area_name` TEXT NOT NULL, `pref_name` TEXT NOT NULL, `city_name` TEXT NOT NULL, `followed_at` TEXT NOT NULL, PRIMARY KEY(`area_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `hallMachine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hallId` INTEGER NOT NULL, `price` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `facilities` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `alias` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One icon per hall, keyed like coordinates by hallId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hallMapIcon` (`hallId` INTEGER NOT NULL, `borderColor` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, PRIMARY KEY(`hallId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single identity row if table creation
        // runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3f1a07c5e2b4c8a9f60b1e27c4d5a86')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Dropping happens when Room rebuilds the schema instead of migrating. The helper then
        // recreates the tables through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `halls`");
        db.execSQL("DROP TABLE IF EXISTS `search`");
        db.execSQL("DROP TABLE IF EXISTS `coordinates`");
        db.execSQL("DROP TABLE IF EXISTS `follow_areas`");
        db.execSQL("DROP TABLE IF EXISTS `hallMachine`");
        db.execSQL("DROP TABLE IF EXISTS `facilities`");
        db.execSQL("DROP TABLE IF EXISTS `hallMapIcon`");
        // The callback list is read once into a local before the null check.
        // onDestructiveMigration tells each callback that all rows were lost.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInitInvalidationTracker prepares tracking on this
        // connection, and before user onOpen callbacks that may query through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3f1a07c5e2b4c8a9f60b1e27c4d5a86", "5b0e6c9a2f7d41e3b8a4c6d2e0f19a37");
    // config.name is passed as is; the helper treats a null name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is a full-text table with shadow tables and no
    // view is declared. A table missing from the list below notifies no observer when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "halls","search","coordinates","follow_areas","hallMachine","facilities","hallMapIcon");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any of them fails, endTransaction rolls back every
      // one because setTransactionSuccessful was not reached.
      super.beginTransaction();
      // DELETE keeps the tables and the AUTOINCREMENT counters, so new search and hallMachine ids
      // continue after the old ones.
      _db.execSQL("DELETE FROM `halls`");
      _db.execSQL("DELETE FROM `search`");
      _db.execSQL("DELETE FROM `coordinates`");
      _db.execSQL("DELETE FROM `follow_areas`");
      _db.execSQL("DELETE FROM `hallMachine`");
      _db.execSQL("DELETE FROM `facilities`");
      _db.execSQL("DELETE FROM `hallMapIcon`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes logged pages into the main file before VACUUM rebuilds it. It
      // also runs after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this was called within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks each DAO's converter list against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HallTableDao.class, HallTableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CoordinatesTableDao.class, CoordinatesTableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FollowAreaTableDao.class, FollowAreaTableDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HallMachineDao.class, HallMachineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HallMapIconDao.class, HallMapIconDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FacilityTableDao.class, FacilityTableDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because the 5→6 auto-migration declares no spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Only the 5→6 step is registered. The spec map goes unused because that step needs none.
    _autoMigrations.add(new AppDatabase_AutoMigration_5_6_Impl());
    return _autoMigrations;
  }

  @Override
  public HallTableDao hallDao() {
    // Fast path: once the field is set, the getter returns without taking the lock.
    if (_hallTableDao != null) {
      return _hallTableDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads that both saw null do not build two DAOs.
        if(_hallTableDao == null) {
          _hallTableDao = new HallTableDao_Impl(this);
        }
        return _hallTableDao;
      }
    }
  }

  @Override
  public CoordinatesTableDao coordinatesDao() {
    if (_coordinatesTableDao != null) {
      return _coordinatesTableDao;
    } else {
      synchronized(this) {
        if(_coordinatesTableDao == null) {
          _coordinatesTableDao = new CoordinatesTableDao_Impl(this);
        }
        return _coordinatesTableDao;
      }
    }
  }

  @Override
  public FollowAreaTableDao followAreaDao() {
    if (_followAreaTableDao != null) {
      return _followAreaTableDao;
    } else {
      synchronized(this) {
        if(_followAreaTableDao == null) {
          _followAreaTableDao = new FollowAreaTableDao_Impl(this);
        }
        return _followAreaTableDao;
      }
    }
  }

  @Override
  public HallMachineDao hallMachineDao() {
    if (_hallMachineDao != null) {
      return _hallMachineDao;
    } else {
      synchronized(this) {
        if(_hallMachineDao == null) {
          _hallMachineDao = new HallMachineDao_Impl(this);
        }
        return _hallMachineDao;
      }
    }
  }

  @Override
  public HallMapIconDao hallMapIconDao() {
    if (_hallMapIconDao != null) {
      return _hallMapIconDao;
    } else {
      synchronized(this) {
        if(_hallMapIconDao == null) {
          _hallMapIconDao = new HallMapIconDao_Impl(this);
        }
        return _hallMapIconDao;
      }
    }
  }

  @Override
  public FacilityTableDao facilityDao() {
    if (_facilityTableDao != null) {
      return _facilityTableDao;
    } else {
      synchronized(this) {
        if(_facilityTableDao == null) {
          _facilityTableDao = new FacilityTableDao_Impl(this);
        }
        return _facilityTableDao;
      }
    }
  }
}
