/*
 * Tells list diffing which notice rows are the same message, by messageId, and whether a row needs
 * redrawing, by equals on the whole item.
 */
package jp.co.bravovel.pmap.ui.notice

import androidx.recyclerview.widget.DiffUtil
import jp.co.bravovel.pmap.models.NoticeMessageItem

internal object NoticeDiffCallback : DiffUtil.ItemCallback<NoticeMessageItem>() {
    override fun areItemsTheSame(
        oldItem: NoticeMessageItem,
        newItem: NoticeMessageItem
    ): Boolean {
        return oldItem.messageId == newItem.messageId
    }

    override fun areContentsTheSame(
        oldItem: NoticeMessageItem,
        newItem: NoticeMessageItem
    ): Boolean {
        return oldItem == newItem
    }
}
