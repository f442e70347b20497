/*
 * Turns a point into the sine and cosine terms of its latitude and longitude, asks the DAO for the
 * nearest halls with them, and returns each result as a Double.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.database
import kotlin.math.cos
import kotlin.math.sin

fun queryNearbyHalls(lat: Double, lng: Double): List<Double> {
    val list = ArrayList<Double>()

    val sinLat = sin(Distance.deg2rad(lat))
    val cosLat = cos(Distance.deg2rad(lat))
    val sinLng = sin(Distance.deg2rad(lng))
    val cosLng = cos(Distance.deg2rad(lng))

    val dao = database.coordinatesDao()
    val nearbyHalls = dao.getNearestHalls(sinLat, cosLat, sinLng, cosLng)
    nearbyHalls.forEach {
        list.add(it.toDouble())
    }

    return list
}
