@file:JvmName("AreaFollowAdapterKt")

package jp.co.bravovel.pmap.ui.setup

/**
 * View type ids. They must stay distinct to tell rows apart.
 */
private const val TYPE_ITEM: Int = 1
private const val TYPE_FOOTER: Int = 2
