/*
 * Declares the Room schema: seven entity tables in one SQLite database, with version 6 reached
 * from 5 by a schema-diffing auto-migration. The DAO accessors are abstract. AppDatabase_Impl
 * builds each DAO lazily and caches it, so all callers of one accessor on the same database
 * instance share one DAO.
 */
package jp.co.bravovel.pmap

import androidx.room.AutoMigration
import androidx.room.Database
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

/**
 * 地図データのデータベース. Version 6 added the hallMapIcon table (AppDatabase_AutoMigration_5_6_Impl).
 */
@Database(
    entities = [HallTable::class, SearchTable::class, CoordinatesTable::class, FollowAreaTable::class,
        HallMachineTable::class, FacilityTable::class, HallMapIcon::class],
    version = 6,
    autoMigrations = [AutoMigration(from = 5, to = 6)]
)
/**
 * Room implements this abstract type as AppDatabase_Impl. It must stay abstract, with
 * argument-free abstract DAO getters.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun hallDao(): HallTableDao
    abstract fun coordinatesDao(): CoordinatesTableDao
    abstract fun followAreaDao(): FollowAreaTableDao
    abstract fun hallMachineDao(): HallMachineDao
    abstract fun hallMapIconDao(): HallMapIconDao
    abstract fun facilityDao(): FacilityTableDao
}
