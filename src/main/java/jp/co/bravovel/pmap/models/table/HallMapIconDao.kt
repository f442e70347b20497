/*
 * Room DAO for the hallMapIcon table, where every row is keyed by hallId. All inserts replace an
 * existing row that has the same hallId. The table can be cleared wholly or by a list of ids, then
 * refilled.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface HallMapIconDao {

    @Insert(onConflict = REPLACE)
    fun insert(hallMapIcon: HallMapIcon)

    @Update
    fun update(hallMapIcon: HallMapIcon)

    @Delete
    fun delete(hallMapIcon: HallMapIcon)

    /**
     * An empty id list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM hallMapIcon WHERE hallId IN (:hallIds)")
    fun deleteAll(hallIds: List<Int>)

    @Query("SELECT * FROM hallMapIcon WHERE hallId IN (:hallIds)")
    fun getHallMapIcons(hallIds: List<Int>): List<HallMapIcon>

    @Query("SELECT * FROM hallMapIcon WHERE hallId = :hallId")
    fun getHallMapIcon(hallId: Int): HallMapIcon?

    @Insert(onConflict = REPLACE)
    fun insertHallMapIcons(vararg icons: HallMapIcon)

    /**
     * Clearing and refilling run in one transaction, so both commit or roll back together. An
     * empty list leaves the table empty.
     */
    @Transaction
    fun makeHallMapIconsTransaction(icons: List<HallMapIcon>) {
        deleteHallMapIcons()
        insertHallMapIcons(*icons.toTypedArray())
    }

    @Insert(onConflict = REPLACE)
    fun insertHallMapIcons(hallMapIcons: List<HallMapIcon>)

    @Query("DELETE FROM hallMapIcon")
    fun deleteHallMapIcons()
}
