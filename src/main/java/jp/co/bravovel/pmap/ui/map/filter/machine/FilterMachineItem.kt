/*
 * One list row. The adapter reads machine only for MACHINE rows and needs it non-null there.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

import jp.co.bravovel.pmap.models.MapFilterMachineApiResponse

data class FilterMachineItem(
    var type: FilterMachineItemType = FilterMachineItemType.HISTORY,
    var history: String = "",
    var machine: MapFilterMachineApiResponse? = null
)
