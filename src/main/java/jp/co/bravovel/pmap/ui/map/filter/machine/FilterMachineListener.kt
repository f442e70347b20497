/*
 * Wraps a lambda so that bound rows can pass a clicked FilterMachineItem to it.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

class FilterMachineListener(val clickListener: (filterMachineItem: FilterMachineItem) -> Unit) {
    fun onClick(filterMachineItem: FilterMachineItem) = clickListener(filterMachineItem)
}
