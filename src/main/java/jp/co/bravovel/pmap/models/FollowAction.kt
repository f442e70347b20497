/*
 * Follow and unfollow actions, carrying integer raw values 1 and 0.
 */
package jp.co.bravovel.pmap.models

enum class FollowAction(val rawValue: Int) {
    FOLLOW(1),
    UNFOLLOW(0)
}
