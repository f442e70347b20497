/*
 * Requests a user ID for the arn and parses it from JSON; a parse giving null returns null, while
 * any exception returns an empty string.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

suspend fun createUserId(arn: String): String? {
    val adapter = PwApi.moshi.adapter(CreateUserIdResponse::class.java)
    try {
        val v = PwApi.api.createUserID(arn, "check")
        val response = adapter.fromJson(v.string())
        return response?.userId
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return ""
    }
}
