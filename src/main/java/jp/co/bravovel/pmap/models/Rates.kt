/*
 * Holds a selectable range with low and high bounds and a title.
 */
package jp.co.bravovel.pmap.models

data class Rates (
        var _selected: Boolean,
        var _low: Int,
        var _high: Int,
        var _title: String
) {
    /**
     * These start as copies of the constructor values but are separate fields, so changing them
     * does not affect equals, hashCode or copy.
     */
    var selected: Boolean = _selected
    var lowValue: Int = _low
    var highValue: Int = _high
    var title: String = _title
}
