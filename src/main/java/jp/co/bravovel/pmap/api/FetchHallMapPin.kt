/*
 * Requests hall map pins for ids on the IO dispatcher and parses the body into
 * GetHallMapPinResponse, returning null when any exception is caught.
 */
package jp.co.bravovel.pmap.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchHallMapPin(ids: String): GetHallMapPinResponse? = withContext(Dispatchers.IO) {
    // パーサーの準備
    val responseAdapter =
        PwApi.moshi.adapter(GetHallMapPinResponse::class.java)

    // A body that parses to JSON null also yields null.
    try {
        // ネットワーク通信を実行
        val data = PwApi.api.getHallMapPin(ids)
        // パーサーに通してKotlinのデータに変換
        return@withContext responseAdapter.fromJson(data.string())
    } catch (e: Exception) {
        // エラーが発生したら
        Timber.e("API Error: $e")
    }

    // 失敗したらnullを返す
    null
}
