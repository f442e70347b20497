/*
 * Names the display modes of the machine filter list: history, result, attention and new machine.
 */
package jp.co.bravovel.pmap.ui.map.filter.machine

enum class FilterMachineMode {
    HISTORY,
    RESULT,
    ATTENTION_PACHI,
    ATTENTION_SLOT,
    NEW_MACHINE
}
