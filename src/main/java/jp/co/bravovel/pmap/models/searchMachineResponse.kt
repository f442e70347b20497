/*
 * Wraps a read-only list of MapFilterMachineApiResponse items.
 */
package jp.co.bravovel.pmap.models

data class searchMachineResponse(
    val list: List<MapFilterMachineApiResponse>,
)
