/*
 * Room data access that reloads the hall_machine table from a list.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HallMachineDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg halls: HallMachineTable)

    @Query("DELETE FROM sqlite_sequence WHERE name = 'hall_machine'")
    fun resetAutoincriment()

    @Query("DELETE FROM hall_machine")
    fun deleteAllHalls()

    fun makeHallMachineTransaction(halls: List<HallMachineTable>) {
        deleteAllHalls()
        resetAutoincriment()
        insertAll(*halls.toTypedArray())
    }
}
