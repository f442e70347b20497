/*
 * Bundles a pref name, latitude and longitude keys with their values, and a distance.
 */
package jp.co.bravovel.pmap.ui.map

data class PrefLocation(

    val pref: String,

    val lat_key: String,
    val lng_key: String,

    val lat: Double,
    val lng: Double,

    val distance: Float,
)
