/*
 * Wraps the FollowAreaResponse entries so they arrive as one response object.
 */
package jp.co.bravovel.pmap.models

data class FollowAreaListResponse(val list: List<FollowAreaResponse>)
