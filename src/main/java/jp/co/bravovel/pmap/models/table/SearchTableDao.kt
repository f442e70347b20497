/*
 * Room access to the same search rows that HallTableDao clears and refills inside its
 * transactions.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SearchTableDao {

    @Query("SELECT COUNT(*) FROM search")
    fun getFilterCount(): Int

    /**
     * Each argument becomes one inserted row.
     */
    @Insert
    fun insertAll(vararg search: SearchTable)

    @Update
    fun update(search: SearchTable)

    @Delete
    fun delete(search: SearchTable)

    /**
     * Returns an empty list when the hall has no filter rows.
     */
    @Query("SELECT * FROM search WHERE hallId = :hallId")
    fun getSearch(hallId: Int): List<SearchTable>


}
