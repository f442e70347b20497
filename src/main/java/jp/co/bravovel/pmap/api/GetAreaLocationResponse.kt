/*
 * Response carrying a single lat and lng pair as Double values.
 */
package jp.co.bravovel.pmap.api

data class GetAreaLocationResponse(
    var lat: Double,
    var lng: Double
)
