/*
 * Forwards a tapped position from a layout to the given lambda.
 */
package jp.co.bravovel.pmap.ui.notice

class NoticeListener(val clickListener: (position: Int) -> Unit) {
    fun onClick(position: Int) = clickListener(position)
}
