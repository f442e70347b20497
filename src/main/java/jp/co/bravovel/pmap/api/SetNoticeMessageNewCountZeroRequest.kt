/*
 * Requests that a user's new notice count be zeroed, returning the raw body text or null after a
 * logged exception.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

internal suspend fun setNoticeMessageNewCountZeroRequest(userID: String): String? {
    try {
        val response = PwApi.api.setNoticeMessageNewCountZero(userID, check = "check")

        return response.string()
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    return null
}
