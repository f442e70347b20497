/*
 * Row shape for a hall listed with a computed distanceAcos value next to its hall columns.
 */
package jp.co.bravovel.pmap.models.table

/**
 * hallId, distanceAcos and course are read-only, and the other fields can be reassigned.
 */
data class HallsInOrderOfClosest(
        val hallId: Int,
        val distanceAcos: Double,
        var latitude: Double,
        var longitude: Double,
        var name:String,
        var address: String,
        var pDaisu: String,
        var sDaisu: String,
        var pRate: String,
        var sRate: String,
        val course: String,
        var listImage: String,
        var isDedama: Int,
        var parking: String,
        var facilities: String,
        var followedAt: String?,
        var lastUpdate: String )
