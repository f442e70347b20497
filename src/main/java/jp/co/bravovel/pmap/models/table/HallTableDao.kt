/*
 * Room data-access interface for the halls table and for the search table of per-hall filter rows.
 * Most methods map to one SQL statement, while the RawQuery methods run whatever
 * SupportSQLiteQuery the caller builds. The two Transaction methods chain delete and insert
 * statements so that a table is never seen half-replaced. A hall counts as followed only while
 * followed_at is non-null, and the follow methods set, clear, count and list that column.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import jp.co.bravovel.pmap.models.FollowHallItemHallTable

@Dao
interface HallTableDao {

    @Insert
    fun insert(halls: HallTable)

    @Delete
    fun delete(halls: HallTable)

    /**
     * Matches the hallId column, not the id primary key that the lookup and follow methods use,
     * and returns the number of rows deleted.
     */
    @Query("DELETE FROM halls WHERE hallId = :id")
    fun deleteHallId(id: Int): Int

    @Update
    fun update(halls: HallTable)


    @Query("SELECT * FROM halls WHERE id = :id")
    fun getHallFromId(id: Int): HallTable?

    @Query("SELECT * FROM halls WHERE dirPath = :dir AND file = :file")
    fun getHallbyDirFile(dir: String, file: String): HallTable?

    @Query("SELECT * FROM halls " +
            "WHERE id = :id")
    fun getHallOnTheMapById(id: Int): HallOnTheMap?

    @RawQuery
    fun getHallOnTheMap(query: SupportSQLiteQuery): List<HallOnTheMap>

    @RawQuery
    fun getHallCountOnTheMap(query: SupportSQLiteQuery): Int

    @RawQuery
    fun filtering(query: SupportSQLiteQuery): List<HallOnTheMap>

    /**
     * The OR keeps the row whose hallId matches even when it lies outside the box or above the
     * weight limit. BETWEEN needs south <= north and west <= east, or the box part matches
     * nothing.
     */
    @Query("SELECT * FROM halls " +
            "WHERE (latitude BETWEEN :southLat AND :northLat " +
            "AND longitude BETWEEN :westLng AND :eastLng " +
            "AND weight <= :weight) OR hallId = :hallId")
    fun searchArea(southLat: Double, northLat: Double, westLng: Double, eastLng: Double, weight: Int,
                   hallId: Int): List<HallOnTheMap>

    @Query("SELECT COUNT(*) FROM halls")
    fun getHallCount(): Int

    @Query("DELETE FROM halls")
    fun deleteAllHalls()

    @Query("DELETE FROM search")
    fun deleteAllFilters()

    @Query("DELETE FROM SQLITE_SEQUENCE WHERE name = 'halls'")
    fun resetAutoincriment()

    @Insert
    fun insertHall(vararg halls: HallTable)

    @Insert
    fun insertFilter(vararg filter: SearchTable)

    @Query("SELECT COUNT(*) FROM search")
    fun getFilterCount(): Int

    // Replaces all halls and filters, restarting the hall id sequence
    @Transaction
    fun makeHallsTransaction(halls: List<HallTable>, search: List<SearchTable>) {
        deleteAllHalls()
        deleteAllFilters()
        // This comes after deleteAllHalls so that the restarted ids cannot clash with remaining
        // rows.
        resetAutoincriment()
        insertHall(*halls.toTypedArray())
        insertFilter(*search.toTypedArray())
    }

    // Replaces the filters of one hall
    @Transaction
    fun updateFilterTransaction(hallId: Int, filters: List<SearchTable>) {
        // Deleting before inserting keeps the newly inserted rows from being removed.
        deleteFilters(hallId)
        insertFilter(*filters.toTypedArray())
    }

    @Query("SELECT hallId FROM halls")
    fun getHallIdList(): List<Int>

    @Query("SELECT * FROM halls WHERE hallId IN (:ids) ORDER BY id")
    fun getNaerbyHalls(ids: List<Int>): List<HallTable>


    @Query("SELECT * FROM halls WHERE followed_at IS NOT NULL ORDER BY followed_at DESC")
    fun getFollowHallList(): List<FollowHallItemHallTable>

    @Query("SELECT COUNT(*) FROM halls WHERE followed_at IS NOT NULL")
    fun getFollowCount(): Int

    /**
     * Room turns the count into a Boolean, so any count above zero is true. This checks id, not
     * hallId.
     */
    @Query("SELECT COUNT(*) FROM halls WHERE id = :hallId AND followed_at IS NOT NULL")
    fun isFollowHall(hallId: Int): Boolean

    /**
     * SQLite writes CURRENT_TIMESTAMP as UTC text in the form YYYY-MM-DD HH:MM:SS, so the DESC
     * ordering in getFollowHallList sorts these values by time.
     */
    @Query("UPDATE halls SET followed_at = CURRENT_TIMESTAMP WHERE id = :id")
    fun setFollowFlag(id: Int): Int

    /**
     * getFollowHallList orders this caller-supplied string as text, alongside values written by
     * setFollowFlag.
     */
    @Query("UPDATE halls SET followed_at = :followed_at WHERE id = :id")
    fun setFollowedAt(id: Int, followed_at: String): Int

    @Query("SELECT id FROM halls WHERE followed_at IS NOT NULL")
    fun getFollowHallIdList(): MutableList<Int>

    @Query("UPDATE halls SET followed_at = NULL WHERE id = :id")
    fun resetFollowFlag(id: Int): Int

    @Query("DELETE FROM search WHERE hallId = :id")
    fun deleteFilters(id: Int)

    @Query("SELECT name FROM halls WHERE id = :id")
    fun getHallName(id: Int): String?
}
