/*
 * Room data access for facilities. getFacility returns null when no row matches, and insert uses
 * the default abort strategy, so a duplicate id makes it fail.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FacilityTableDao {
    @Query("SELECT * FROM facilities WHERE id = :id")
    fun getFacility(id: Int): FacilityTable?

    @Insert
    fun insert(facilities: FacilityTable)

    @Update
    fun update(facilities: FacilityTable)

    @Delete
    fun delete(facilities: FacilityTable)
}
