/*
 * Room entity for panel_data, with one row per hall id holding its distance, coordinates, address,
 * machine counts, rates and facility text.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * followedAt is the only nullable column. No field has a default, so every value must be supplied
 * when a row is built.
 */
@Entity(tableName = "panel_data")
data class HallPanelData(

        @PrimaryKey
        var hallId: Int,
        var distanceAcos: Double,
        var latitude: Double,
        var longitude: Double,

        var name: String,
        var address: String,

        var pDaisu: String,
        var sDaisu: String,
        var pRate: String,
        var sRate: String,

        var listImage: String,
        var course: String,
        var parking: String,
        var bonusUrl: String,
        var facilities: String,

        var followedAt: String?

)
