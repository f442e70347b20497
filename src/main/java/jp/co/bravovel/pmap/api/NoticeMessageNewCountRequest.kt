/*
 * Fetches a user's new notice message count through Moshi; failures are logged and yield null.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.NoticeMessageNetCountResponse
import timber.log.Timber

internal suspend fun noticeMessageNewCountRequest(userID: String): NoticeMessageNetCountResponse? {
    val adapter = PwApi.moshi.adapter(NoticeMessageNetCountResponse::class.java)
    try {
        val response = PwApi.api.getNoticeMessageNewCount(userID, check = "check")

        // fromJson is nullable, so null can also be returned here without any exception.
        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    return null
}
