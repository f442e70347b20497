/*
 * Tells DiffUtil how to compare FollowHallItem rows: rows with the same hallId count as one entry,
 * which is redrawn only when old and new items are unequal by ==.
 */
package jp.co.bravovel.pmap.ui.follow

import androidx.recyclerview.widget.DiffUtil

import jp.co.bravovel.pmap.models.FollowHallItem

/**
 * a class to compare two FollowHallItem operated by RecyclerView
 */
internal object FollowHallDiffCallback : DiffUtil.ItemCallback<FollowHallItem>() {
    override fun areItemsTheSame(oldItem: FollowHallItem, newItem: FollowHallItem): Boolean {
        return oldItem.hallId == newItem.hallId
    }

    override fun areContentsTheSame(oldItem: FollowHallItem, newItem: FollowHallItem): Boolean {
        return oldItem == newItem
    }
}
