/*
 * Fetches a user's notice message list, decoded with Moshi; any exception is logged and yields
 * null.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.NoticeMessageListResponse
import timber.log.Timber

internal suspend fun noticeMessageListRequest(userID: String): NoticeMessageListResponse? {
    val adapter = PwApi.moshi.adapter(NoticeMessageListResponse::class.java)
    try {
        // check is always sent as the fixed string shown.
        val response = PwApi.api.getNoticeMessageList(userID, check = "check")

        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    return null
}
