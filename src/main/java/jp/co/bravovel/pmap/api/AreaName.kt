/*
 * Holds a pair of pref and city name strings, as listed by GetAreaListResponse.
 */
package jp.co.bravovel.pmap.api

data class AreaName(
    val pref: String,
    val city: String
)
