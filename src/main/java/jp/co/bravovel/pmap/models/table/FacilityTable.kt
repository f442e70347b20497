/*
 * Room entity for the facilities table, keyed by a string id.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "facilities")
data class FacilityTable(
    @PrimaryKey
    var id: String,
    var name: String,
    var alias: String
)
