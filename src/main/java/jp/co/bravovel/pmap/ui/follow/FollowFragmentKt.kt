@file:JvmName("FollowFragmentKt")

package jp.co.bravovel.pmap.ui.follow

/**
 * The selected follow tab, where 0 is halls. It outlives FollowFragment views.
 */
var followCurrentTabPosition: Int = 0
