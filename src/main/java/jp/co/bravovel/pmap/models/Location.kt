/*
 * Latitude and longitude take capitalised JSON names through Moshi; Distance and Zoom use their
 * property names as keys.
 */
package jp.co.bravovel.pmap.models

import com.squareup.moshi.Json

data class Location(
    @Json(name = "Latitude") var latitude: Double = 0.0,
    @Json(name = "Longitude") var longitude: Double = 0.0,
    var Distance: Double = 0.0,
    var Zoom: Double = 0.0) {
}
