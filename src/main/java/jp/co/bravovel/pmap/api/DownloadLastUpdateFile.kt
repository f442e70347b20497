/*
 * Fetches the last-update JSON through the downloadFacility endpoint and returns the parsed object
 * wrapped in a Result.
 */
package jp.co.bravovel.pmap.api

import java.io.IOException

import retrofit2.HttpException

import timber.log.Timber

suspend fun downloadLastUpdateFile(url: String): Result<GetLastUpdateResponsees> {
    try {
        val responsee = PwApi.api.downloadFacility(url).string()
        val responses = PwApi.moshi.adapter(GetLastUpdateResponsees::class.java).fromJson(responsee)
        // A null parse becomes a failure carrying a plain Exception.
        return responses?.let {
            Result.success(it)
        } ?: run {
            // dataが空または取得できなかった場合
            Timber.e("API Error: data is null")
            return Result.failure(Exception())
        }
    } catch (e: HttpException) {
        if (e.code() == 403) {
            Timber.e("必要な権限がありません")
            return Result.failure(e)
        } else {
            Timber.e("HttpURLConnection $e")
            // Unlike a 403, other HTTP errors come back as a new IOException, so callers cannot
            // tell them apart from connection failures.
            return Result.failure(IOException())
        }
    } catch (e: IOException) {
        Timber.e("サーバーに接続できませんでした。$e")
        return Result.failure(IOException())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return Result.failure(e)
    }
}
