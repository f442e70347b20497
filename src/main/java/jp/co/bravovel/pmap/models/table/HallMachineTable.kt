/*
 * Room entity pairing a hallId with a price, where the null id lets Room autogenerate it.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hall_machine")
data class HallMachineTable(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    var hallId: Int,
    var price: Int
)
