/*
 * Writes hall-machine rows and clears the hallMachine table. insertAll binds each HallMachineTable
 * into an INSERT OR REPLACE, all inside one transaction. deleteAllHalls empties the table, and
 * resetAutoincriment removes the table's entry from sqlite_sequence; each uses a reusable compiled
 * statement. makeHallMachineTransaction runs the HallMachineDao interface's default body for that
 * method inside a single transaction, so its work commits or rolls back as a unit.
 */
package jp.co.bravovel.pmap.models.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HallMachineDao_Impl implements HallMachineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HallMachineTable> __insertionAdapterOfHallMachineTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHalls;

  private final SharedSQLiteStatement __preparedStmtOfResetAutoincriment;

  public HallMachineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHallMachineTable = new EntityInsertionAdapter<HallMachineTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hallMachine` (`id`,`hallId`,`price`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HallMachineTable value) {
        // A null id is bound as NULL, leaving SQLite to choose the id if id is the integer primary
        // key. hallId and price are bound as longs without a null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getHallId());
        stmt.bindLong(3, value.getPrice());
      }
    };
    this.__preparedStmtOfDeleteAllHalls = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from hallMachine";
        return _query;
      }
    };
    this.__preparedStmtOfResetAutoincriment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // sqlite_sequence holds the last id handed out for each AUTOINCREMENT table. Deleting the
        // hallMachine entry makes the next generated id depend on the rows still in the table
        // rather than the highest id ever used. If there is no entry, nothing is deleted.
        final String _query = "delete from sqlite_sequence where name='hallMachine'";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final HallMachineTable... halls) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object in the varargs array is inserted within one transaction, so a failure
      // part-way rolls back the earlier rows too. An empty array inserts nothing.
      __insertionAdapterOfHallMachineTable.insert(halls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void makeHallMachineTransaction(final List<HallMachineTable> halls) {
    __db.beginTransaction();
    try {
      // Runs the interface's default body inside the transaction opened above, passing this DAO so
      // that its calls come back to the methods here.
      HallMachineDao.DefaultImpls.makeHallMachineTransaction(HallMachineDao_Impl.this, halls);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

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

  @Override
  public void resetAutoincriment() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAutoincriment.acquire();
    // Runs in its own transaction; when the table has already been emptied by deleteAllHalls, this
    // lets generated ids begin again from the start.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAutoincriment.release(_stmt);
    }
  }

  // The three columns bind directly as strings or longs, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
