/*
 * Wraps a click callback so data-binding layouts can call onClick with a row's item.
 */
package jp.co.bravovel.pmap.ui.follow

import jp.co.bravovel.pmap.models.FollowAreaItem

class FollowAreaListener(val clickListener: (followAreaItem: FollowAreaItem) -> Unit) {
    fun onClick(followAreaItem: FollowAreaItem) = clickListener(followAreaItem)
}
