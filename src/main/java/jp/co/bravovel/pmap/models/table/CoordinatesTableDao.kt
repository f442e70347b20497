/*
 * Room data access for the coordinates table, covering lookup, insert with replace on conflict,
 * update, delete and a full reload. getNearestHalls scores each row by the dot product of the
 * stored sines and cosines with the caller's values. That score is the cosine of the angular
 * distance, sorted highest first. The four raw-query methods run caller-built SQL and map the rows
 * to hall result types.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface CoordinatesTableDao {
    @Query("SELECT * FROM coordinates WHERE hallId=:id")
    fun getCoordinate(id: Int): CoordinatesTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(coordinates: CoordinatesTable)

    @Update
    fun update(coordinates: CoordinatesTable)

    @Delete
    fun delete(coordinates: CoordinatesTable)

    @Query("DELETE FROM coordinates")
    fun deleteAllCoordinates()

    // Cosine of the angular distance to the given point; larger values are closer
    @Query("SELECT sinLat * :sinlat + cosLat * :coslat * (cosLng * :coslng + sinLng * :sinlng) AS distance FROM coordinates ORDER BY distance DESC")
    fun getNearestHalls(sinlat: Double, coslat: Double, sinlng: Double, coslng: Double): List<Double>

    @RawQuery
    fun getHallPanelList(query: SupportSQLiteQuery): List<HallPanelData>

    @RawQuery
    fun getHallsInOrderOfClosest(query: SupportSQLiteQuery): List<HallsInOrderOfClosest>

    @RawQuery
    fun getNear3Hall(query: SupportSQLiteQuery): List<NearHalls>

    @RawQuery
    fun getPanelHallList(query: SupportSQLiteQuery): List<HallsInOrderOfClosest>

    /**
     * Deletes all rows and then inserts the list inside one transaction, so a failed insert rolls
     * the table back to its old contents. An empty list leaves the table empty.
     */
    @Transaction
    fun makeCoordinatesTransaction(dataList: List<CoordinatesTable>) {
        deleteAllCoordinates()
        dataList.forEach {
            // insert uses REPLACE, so when hallId values repeat in the list, the last row for each
            // hallId is the one kept.
            insert(it)
        }
    }
}
