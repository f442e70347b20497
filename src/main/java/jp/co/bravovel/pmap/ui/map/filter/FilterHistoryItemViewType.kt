/*
 * Row kinds for the history list, each with an integer code.
 */
package jp.co.bravovel.pmap.ui.map.filter

enum class FilterHistoryItemViewType(val rawValue:Int) {
    CONTENT(0),
    FOOTER(-1),
    EMPTY(-2)
}
