/*
 * Room data access for followed areas, covering listing, counting, lookup by area_name, update and
 * delete. insert replaces any existing row that has the same area_name.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface FollowAreaTableDao {
    @Query("SELECT * FROM follow_areas")
    fun getFollowAreaList(): MutableList<FollowAreaTable>

    @Query("SELECT count(*) FROM follow_areas")
    fun getFollowAreaCount(): Int

    @Query("SELECT * FROM follow_areas WHERE area_name = :areaName")
    fun getFollowArea(areaName: String): FollowAreaTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(follow_areas: FollowAreaTable)

    @Update
    fun update(follow_areas: FollowAreaTable)

    @Delete
    fun delete(follow_areas: FollowAreaTable)

    /**
     * Deletes by area_name alone, so the caller does not need the full row, as delete does.
     * Deleting a name that is not stored removes nothing.
     */
    @Query("DELETE FROM follow_areas WHERE area_name = :areaName")
    fun resetFollow(areaName: String)
}
