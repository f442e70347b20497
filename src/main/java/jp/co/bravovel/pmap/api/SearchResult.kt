/*
 * Holds the fields of one search result, all mutable.
 */
package jp.co.bravovel.pmap.api

data class SearchResult(
        var name: String,
        var type: String,
        var lat: Double,
        var lng: Double,
        var hid: Int,
        var pref: String
)
