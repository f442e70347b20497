/*
 * Fetches the list of followed areas for a user ID and parses the JSON body with Moshi.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.FollowAreaListResponse
import timber.log.Timber

internal suspend fun PwApi.getFollowAreaList(userId: String): FollowAreaListResponse? {
    val adapter = moshi.adapter<FollowAreaListResponse>(FollowAreaListResponse::class.java)
    try {
        val response = api.getFollowAreaList(userId, "check")
        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        // Errors are logged and rethrown instead of becoming null, so callers must catch them.
        throw e
    }
}
