/*
 * Holds an area entry with pref and city codes and names, plus a distance value.
 */
package jp.co.bravovel.pmap.api

data class Area(
    var pref_cd: Int,
    var city_cd: Int,
    var pref_name: String,
    var city_name: String,
    var distance: Double
)
