/*
 * Fetches the area list around a latitude and longitude on the IO dispatcher, returning the parsed
 * GetAreaListResponse, or null on timeout or other errors, and throwing on network failure.
 */
package jp.co.bravovel.pmap.api

import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchMapAreaList(lat: Double, lng: Double): GetAreaListResponse? = withContext(Dispatchers.IO) {
    // パーサーの準備
    val responseAdapter =
        PwApi.moshi.adapter(GetAreaListResponse::class.java)

    // SocketTimeoutException is an IOException, so its catch must come first; otherwise a timeout
    // would be rethrown instead of returning null.
    try {
        // ネットワーク通信を実行
        val data = PwApi.api.getMapAreaList(lat, lng, "check")
        // パーサーに通してKotlinのデータに変換
        return@withContext responseAdapter.fromJson(data.string())
    } catch (e: SocketTimeoutException) {
        // タイムアウトが起きたら
        Timber.e("API Error: $e")
    } catch (e: IOException) {
        // ネットワーク障害の場合は、独自のIOExceptionを投げる。
        Timber.e("API Error: $e")
        throw IOException()
    } catch (e: Exception) {
        // 失敗したら
        Timber.e("API Error: $e")
    }

    // 失敗したらnullを返す
    null
}
