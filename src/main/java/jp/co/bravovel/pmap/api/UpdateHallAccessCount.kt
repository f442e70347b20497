/*
 * Sends one hall count-up request on Dispatchers.IO and returns the raw reply text, or null after
 * logging any exception.
 */
package jp.co.bravovel.pmap.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun updateHallAccessCount(hallId: Int, kind: String, userId: String): String? = withContext(Dispatchers.IO) {

    try {
        return@withContext PwApi.api.hallCountUp(hallId, kind, userId, "check").string()
    } catch (e: Exception) {
        Timber.e("API Error: $e")
    }

    return@withContext null
}
