package jp.co.bravovel.pmap.ui.map.filter

import androidx.recyclerview.widget.DiffUtil

/**
 * a class to compare two FilterHistoryItem operated by RecyclerView
 */
internal object FilterHistoryDiffCallback : DiffUtil.ItemCallback<FilterHistoryItem>() {
    /**
     * A history row is the same row when it holds the same Filter object.
     */
    override fun areItemsTheSame(oldItem: FilterHistoryItem, newItem: FilterHistoryItem): Boolean {
        return oldItem.viewType == newItem.viewType && oldItem.filter === newItem.filter
    }

    override fun areContentsTheSame(oldItem: FilterHistoryItem, newItem: FilterHistoryItem): Boolean {
        return oldItem == newItem
    }
}
