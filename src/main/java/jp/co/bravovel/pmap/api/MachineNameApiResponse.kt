/*
 * Holds response fields named in snake_case and carries no @Json annotations, unlike HallMapPin.
 */
package jp.co.bravovel.pmap.api

data class MachineNameApiResponse(
    val group_id: Int,
    val machine_name: String,
    val status: String,
    val bbs_total_count: Int,
    val message: String
)
