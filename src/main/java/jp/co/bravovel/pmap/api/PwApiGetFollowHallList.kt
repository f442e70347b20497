/*
 * Fetches the list of followed halls for a user ID and parses the JSON body with Moshi.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.FollowHallListResponse
import timber.log.Timber

internal suspend fun PwApi.getFollowHallList(userId: String): FollowHallListResponse? {
    val adapter = moshi.adapter<FollowHallListResponse>(FollowHallListResponse::class.java)

    try {
        val response = api.getFollowHallList(userId, "check")
        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        // As with the followed-area call, the exception is logged and passed on, so it reaches the
        // caller.
        throw e
    }
}
