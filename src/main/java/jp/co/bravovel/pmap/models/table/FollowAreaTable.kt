/*
 * Room entity for a followed area, keyed by area_name, with the remaining fields stored as
 * strings.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "follow_areas")
data class FollowAreaTable(
    @PrimaryKey
    var area_name: String,
    var pref_name: String,
    var city_name: String,
    var followed_at: String
)
