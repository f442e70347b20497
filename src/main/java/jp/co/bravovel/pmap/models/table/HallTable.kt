/*
 * Maps each row of the Room table "halls" to one mutable data class, keyed by the integer Id
 * column. Properties without @ColumnInfo, such as course or telephone, use their Kotlin names as
 * column names. Because every property except id has a default, a row object can be built from an
 * id alone.
 */
package jp.co.bravovel.pmap.models.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "halls")
data class HallTable(
    @PrimaryKey @ColumnInfo(name = "Id") var id: Int,
    @ColumnInfo(name = "Name") var name: String = "",
    @ColumnInfo(name = "Address") var address: String = "",
    @ColumnInfo(name = "Latitude") var latitude: Double = 0.0,
    @ColumnInfo(name = "Longitude") var longitude: Double = 0.0,
    @ColumnInfo(name = "Color") var color: Int = 0,
    @ColumnInfo(name = "Weight") var weight: Int = 0,
    @ColumnInfo(name = "open_time")
    var openTime: String = "",
    @ColumnInfo(name = "p_daisu")
    var pDaisu: String = "",
    @ColumnInfo(name = "p_rate")
    var pRate: String = "",
    @ColumnInfo(name = "s_daisu")
    var sDaisu: String = "",
    @ColumnInfo(name = "s_rate")
    var sRate: String = "",
    var course: String = "",
    var dir: String = "",
    var file: String = "",
    @ColumnInfo(name = "large_image")
    var largeImage: String = "",
    @ColumnInfo(name = "list_image")
    var listImage: String = "",
    @ColumnInfo(name = "logo_image")
    var logoImage: String = "",
    @ColumnInfo(name = "area_name")
    var areaName: String = "",
    var access: String = "",
    @ColumnInfo(name = "last_update")
    var lastUpdate: String = "",
    var telephone: String = "",
    var holiday: String = "",
    var parking: String = "",
    var feature: String = "",
    var tennai: String = "",
    var kituen: String = "",
    var safety: String = "",
    var facilities: String = "",
    @ColumnInfo(name = "org_url")
    var orgUrl: String = "",
    @ColumnInfo(name = "is_dedama")
    var isDedama: Int = 0,
    @ColumnInfo(name = "is_service")
    var isService: Int = 0,
    @ColumnInfo(name = "is_mail")
    var isMail: Int = 0,
    @ColumnInfo(name = "valid_when_follow")
    var validWhenFollow: Int = 0,
    @ColumnInfo(name = "bonus_url")
    var bonusUrl: String = "",
    @ColumnInfo(name = "followed_at")
    var followedAt: String? = null

)
