/*
 * Room entity for halls_on_the_map, with one row per hall id holding its position, display fields
 * and map icon styling.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The two icon fields are nullable, but default to 0 and an empty string.
 */
@Entity(tableName = "halls_on_the_map")
data class HallOnTheMap(
        @PrimaryKey
        var id: Int,
        var name: String,
        var latitude: Double,
        var longitude: Double,
        var listImage: String,
        var followedAt: String?,
        var color: Int,
        var course: String,
        var weight: Int,
        var passed: Int,
        var added: Int,
        var mapIconBorderColor: Int? = 0,
        var mapIconImageUrl: String? = ""
)
