/*
 * Response wrapper holding an array of Area records, each with a distance.
 */
package jp.co.bravovel.pmap.api

data class GetAreasResponse(
    var areas: Array<Area>
)
