/*
 * Sends a follow-hall request with the given action and returns the raw body text, or null after a
 * logged exception.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

internal suspend fun setFollowHallRequest(hallId: Int, userId: String, action: Int): String? {
    try {
        val response = PwApi.api.setFollowHall(hallId, userId, action = action, check = "check")

        return response.string()
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    return null
}
