/*
 * Wraps a click callback so each history row can report its filter.
 */
package jp.co.bravovel.pmap.ui.map.filter

import jp.co.bravovel.pmap.models.Filter

class FilterHistoryListener(val clickListener: (filter: Filter) -> Unit) {
    fun onClick(filter: Filter) = clickListener(filter)
}
