package jp.co.bravovel.pmap.ui.follow

import androidx.recyclerview.widget.DiffUtil

import jp.co.bravovel.pmap.models.FollowAreaItem

/**
 * a class to compare two FollowAreaItem operated by RecyclerView
 */
internal object FollowAreaDiffCallback : DiffUtil.ItemCallback<FollowAreaItem>() {
    /**
     * Rows with the same view type and area are the same row, even if the follow state differs.
     */
    override fun areItemsTheSame(oldItem: FollowAreaItem, newItem: FollowAreaItem): Boolean {
        return oldItem.viewType == newItem.viewType &&
                oldItem.prefName == newItem.prefName && oldItem.cityName == newItem.cityName
    }

    override fun areContentsTheSame(oldItem: FollowAreaItem, newItem: FollowAreaItem): Boolean {
        return oldItem == newItem
    }
}
