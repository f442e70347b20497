/*
 * Maps each kind of list row to its RecyclerView view-type integer.
 */
package jp.co.bravovel.pmap.ui.follow

enum class FollowAreaItemViewType(val rawValue : Int) {
    CONTENT(0),
    FOOTER(-1),
    EMPTY(-2)
}
