/*
 * Room entity for the search table, where each row ties a type and an integer value to a hallId.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id null lets Room generate the key on insert.
 */
@Entity(tableName = "search")
data class SearchTable(@PrimaryKey(autoGenerate = true) val id: Int? = null,
                       var hallId: Int,
                       var type: String,
                       var value: Int)
