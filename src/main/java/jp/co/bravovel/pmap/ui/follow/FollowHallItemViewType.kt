/*
 * Kinds of rows in the followed-hall list, each mapped to an integer view-type value.
 */
package jp.co.bravovel.pmap.ui.follow

enum class FollowHallItemViewType(val rawValue: Int) {

    CONTENT(0),
    FOOTER(-1),
    EMPTY(-2),
}
