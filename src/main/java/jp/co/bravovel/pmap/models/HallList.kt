/*
 * Pairs a reported hall count with a nullable, reassignable array of HallData.
 */
package jp.co.bravovel.pmap.models

data class HallList(
    val count: Int,
    var list: Array<HallData>?
)
