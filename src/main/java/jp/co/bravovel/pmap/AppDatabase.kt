package jp.co.bravovel.pmap

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import jp.co.bravovel.pmap.models.table.CoordinatesTable
import jp.co.bravovel.pmap.models.table.CoordinatesTableDao
import jp.co.bravovel.pmap.models.table.FacilityTable
import jp.co.bravovel.pmap.models.table.FacilityTableDao
import jp.co.bravovel.pmap.models.table.FollowAreaTable
import jp.co.bravovel.pmap.models.table.FollowAreaTableDao
import jp.co.bravovel.pmap.models.table.HallMachineDao
import jp.co.bravovel.pmap.models.table.HallMachineTable
import jp.co.bravovel.pmap.models.table.HallMapIcon
import jp.co.bravovel.pmap.models.table.HallMapIconDao
import jp.co.bravovel.pmap.models.table.HallTable
import jp.co.bravovel.pmap.models.table.HallTableDao
import jp.co.bravovel.pmap.models.table.SearchTable

const val PMAP_DATABASE = "mapdata3.db"

/**
 * 地図データのデータベース. Version 6 added the hallMapIcon table (AppDatabase_AutoMigration_5_6_Impl).
 */
@Database(
    entities = [HallTable::class, SearchTable::class, CoordinatesTable::class, FollowAreaTable::class,
        HallMachineTable::class, FacilityTable::class, HallMapIcon::class],
    version = 6,
    autoMigrations = [AutoMigration(from = 5, to = 6)]
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun hallDao(): HallTableDao
    abstract fun coordinatesDao(): CoordinatesTableDao
    abstract fun followAreaDao(): FollowAreaTableDao
    abstract fun hallMachineDao(): HallMachineDao
    abstract fun hallMapIconDao(): HallMapIconDao
    abstract fun facilityDao(): FacilityTableDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Builds the database file PMAP_DATABASE on the first call; later calls return the same
         * instance.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, PMAP_DATABASE)
                    .build().also { instance = it }
            }
    }
}

fun getDatabase(): AppDatabase = database
