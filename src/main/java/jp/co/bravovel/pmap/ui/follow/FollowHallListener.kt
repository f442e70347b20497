/*
 * Wraps a click lambda; onClick forwards the tapped item to it, which the fragment uses to open
 * that hall's main screen.
 */
package jp.co.bravovel.pmap.ui.follow

import jp.co.bravovel.pmap.models.FollowHallItem

class FollowHallListener(val clickListener: (followHall: FollowHallItem) -> Unit) {

    fun onClick(followHallItem: FollowHallItem) = clickListener(followHallItem)
}
