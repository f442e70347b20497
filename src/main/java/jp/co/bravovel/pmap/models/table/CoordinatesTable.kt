/*
 * Room entity with one row per hallId, holding latitude and longitude plus the sine and cosine of
 * each.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "coordinates")
data class CoordinatesTable(
    @PrimaryKey()
    var hallId: Int,
    var lat: Double,
    var sinLat: Double,
    var cosLat: Double,
    var lng: Double,
    var sinLng: Double,
    var cosLng: Double
)
