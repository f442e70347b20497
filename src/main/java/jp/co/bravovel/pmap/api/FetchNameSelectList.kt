/*
 * Searches by name near a position in the given mode on the IO dispatcher, returning the parsed
 * GetNameSelectListResponse or null, except that network IOExceptions are rethrown as a fresh
 * IOException.
 */
package jp.co.bravovel.pmap.api

import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchNameSelectList(
    name: String,
    lat: Double,
    lng: Double,
    mode: String
): GetNameSelectListResponse? = withContext(Dispatchers.IO) {
    // パーサーの準備
    val responseAdapter =
        PwApi.moshi.adapter(GetNameSelectListResponse::class.java)

    // Catch order matters: SocketTimeoutException, an IOException subtype, is handled first so a
    // timeout returns null rather than throwing.
    try {
        // ネットワーク通信を実行
        val data = PwApi.api.getNameSelectList(name, lat, lng, mode, "on")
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
