/*
 * Loads the halls that have one machine on the IO dispatcher and reports each outcome as a Result,
 * sorting caught exceptions by type in the catch block.
 */
package jp.co.bravovel.pmap.api

import com.squareup.moshi.JsonDataException
import java.io.EOFException
import java.io.IOException
import jp.co.bravovel.pmap.models.InstallationsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchHallsWithMachine(machineId: Int): Result<InstallationsResponse> = withContext(Dispatchers.IO) {
    // パーサーの準備
    val responseAdapter =
        PwApi.moshi.adapter(InstallationsResponse::class.java)

    try {
        // ネットワーク通信を実行
        val data = PwApi.api.getHallsWithMachine(machineId, "on")

        // パーサーに通してKotlinのデータに変換
        val response = responseAdapter.fromJson(data.string())

        // 正常に返す
        return@withContext Result.success(response ?: InstallationsResponse())
    } catch (e: Exception) {
        // エラーが発生したら
        if (e is EOFException || e is JsonDataException) {
            // パースに失敗した場合は空のレスポンスを返し、無視する
            Timber.e("API Error: $e")
            // Reached for EOFException and JsonDataException; because EOFException is an
            // IOException, this check must stay ahead of the IOException branch or a truncated
            // body would count as a network failure.
            return@withContext Result.success(InstallationsResponse())
        } else if (e is IOException) {
            // ネットワーク障害の場合は、独自のIOExceptionを返す。
            Timber.e("サーバーに接続できませんでした。$e")
            // The new IOException has no message or cause, so the original error is only in the
            // log.
            return@withContext Result.failure(IOException())
        }
        // 失敗したら、失敗したと返す
        Timber.e("API Error: $e")
        return@withContext Result.failure(e)
    }
}
