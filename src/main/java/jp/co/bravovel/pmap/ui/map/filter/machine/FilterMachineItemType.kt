/*
 * Row kinds whose rawValue the adapter uses as its RecyclerView view type.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

enum class FilterMachineItemType(val rawValue: Int) {
    MACHINE(1),
    HISTORY(0),
    NOT_FOUND(-1),
}
