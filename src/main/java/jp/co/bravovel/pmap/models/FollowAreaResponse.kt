/*
 * Holds one pref and city string pair, both empty by default.
 */
package jp.co.bravovel.pmap.models

data class FollowAreaResponse(val pref: String = "", val city: String = "")
