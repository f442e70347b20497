/*
 * Loads a notice message by id on the IO dispatcher and repacks the parsed GetPushTitleApiResponse
 * fields into a NoticeMessageApiResponse, or returns null on any caught exception.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.GetPushTitleApiResponse
import jp.co.bravovel.pmap.models.NoticeMessageApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchNoticeMessage(messageId: String): NoticeMessageApiResponse? = withContext(Dispatchers.IO) {

    val jsonAdapter = PwApi.moshi.adapter(GetPushTitleApiResponse::class.java)

    try {
        // ネットワーク通信を実行
        val data = PwApi.api.getNoticeMessage(messageId, "check")
        // パーサーに通してKotlinのデータに変換
        val response = jsonAdapter.fromJson(data.string())!!
        // A null parse result fails the !! and a non-numeric messageId fails toLong; both are
        // caught below and give null.
        return@withContext NoticeMessageApiResponse(
            "",
            response.hallId,
            response.date,
            "",
            messageId.toLong(),
            response.type,
            response.title)
    } catch (e: Exception) {
        // エラーが発生したら
        Timber.e("API Error: $e")
    }

    // 失敗したらnullを返す
    null
}
