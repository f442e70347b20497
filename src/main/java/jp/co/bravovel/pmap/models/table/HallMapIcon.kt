/*
 * Room entity that stores one map icon border color and image URL for each hall id.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hallMapIcon")
data class HallMapIcon (
    @PrimaryKey
    var hallId: Int,
    var borderColor: Int = 0,
    var imageUrl: String = ""
)
