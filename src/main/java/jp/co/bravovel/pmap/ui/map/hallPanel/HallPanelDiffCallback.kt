package jp.co.bravovel.pmap.ui.map.hallPanel

import androidx.recyclerview.widget.DiffUtil

/**
 * a class to compare two HallPanelItem operated by RecyclerView
 */
internal object HallPanelDiffCallback : DiffUtil.ItemCallback<HallPanelItem>() {
    /**
     * Panels with the same hall id count as the same hall, even if other fields differ.
     */
    override fun areItemsTheSame(oldItem: HallPanelItem, newItem: HallPanelItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: HallPanelItem, newItem: HallPanelItem): Boolean {
        return oldItem == newItem
    }
}
