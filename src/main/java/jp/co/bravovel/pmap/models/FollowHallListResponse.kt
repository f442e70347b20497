/*
 * Carries a count alongside a list of Int values from one response.
 */
package jp.co.bravovel.pmap.models

data class FollowHallListResponse(
    val count: Int,
    val list: List<Int>
)
