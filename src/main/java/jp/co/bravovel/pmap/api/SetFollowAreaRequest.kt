/*
 * Sends a follow-area request for a user and returns the raw response body as text, or null after
 * logging any exception.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

internal suspend fun setFollowAreaRequest(prefecture: String, areaName: String, userId: String, action: Int): String? {
    try {
        val response = PwApi.api.setFollowArea(prefecture, areaName, userId, action = action, check = "check")

        return response.string()
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    return null
}
