package jp.co.bravovel.pmap.models.table

/**
 * Only Id is required and followedAt is the only nullable field. Equality and hashCode cover every
 * mutable field, so changing one after use as a hash key breaks lookup.
 */
data class HallTable(
    var Id: Int,
    var Name: String = "",
    var Address: String = "",
    var Latitude: Double = 0.0,
    var Longitude: Double = 0.0,
    var Color: Int = 0,
    var Weight: Int = 0,
    var openTime: String = "",
    var pDaisu: String = "",
    var pRate: String = "",
    var sDaisu: String = "",
    var sRate: String = "",
    var course: String = "",
    var dir: String = "",
    var file: String = "",
    var largeImage: String = "",
    var listImage: String = "",
    var logoImage: String = "",
    var areaName: String = "",
    var access: String = "",
    var lastUpdate: String = "",
    var telephone: String = "",
    var holiday: String = "",
    var parking: String = "",
    var feature: String = "",
    var tennai: String = "",
    var kituen: String = "",
    var safety: String = "",
    var facilities: String = "",
    var orgUrl: String = "",
    var isDedama: Int = 0,
    var isService: Int = 0,
    var isMail: Int = 0,
    var validWhenFollow: Int = 0,
    var bonusUrl: String = "",
    var followedAt: String? = null

)
