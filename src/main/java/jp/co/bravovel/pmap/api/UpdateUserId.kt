/*
 * Sends the user ID and ARN on Dispatchers.IO, parses the JSON reply with Moshi and returns its
 * userId.
 */
package jp.co.bravovel.pmap.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun updateUserID(userId: String, arn: String): String? = withContext(Dispatchers.IO) {

    val adapter = PwApi.moshi.adapter(UpdateUserIdResponse::class.java)

    try {
        val result = PwApi.api.updateUserID(userId, arn, "check")

        val response = adapter.fromJson(result.string())
        return@withContext response?.userId

    } catch (e: Exception) {
        Timber.e("API Error: $e")
    }

    // An exception is logged and yields an empty string, while a null parse result yields null
    // instead.
    return@withContext ""
}
