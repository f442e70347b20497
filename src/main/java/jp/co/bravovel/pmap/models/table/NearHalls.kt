/*
 * Pairs a hall id with a distanceAcos value.
 */
package jp.co.bravovel.pmap.models.table

data class NearHalls(
        var hallId: Int,
        var distanceAcos: Double)
