/*
 * One row of the follow-area list; by default it is a content row with empty names and is not
 * followed.
 */
package jp.co.bravovel.pmap.models

import jp.co.bravovel.pmap.ui.follow.FollowAreaItemViewType

data class FollowAreaItem(
    var no: Int,
    var viewType: FollowAreaItemViewType = FollowAreaItemViewType.CONTENT,
    var areaName: String = "",
    var prefName: String = "",
    var cityName: String = "",
    var isFollow: Boolean = false
)
