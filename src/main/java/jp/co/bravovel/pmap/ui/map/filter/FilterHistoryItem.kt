/*
 * Pairs a row's view type with the filter that the row shows.
 */
package jp.co.bravovel.pmap.ui.map.filter

import jp.co.bravovel.pmap.models.Filter

data class FilterHistoryItem(var viewType:FilterHistoryItemViewType = FilterHistoryItemViewType.CONTENT,
                             var filter: Filter = Filter()
)
