/*
 * Searches areas by text and coordinates, wrapping the decoded response in a Result and sorting
 * exceptions into empty successes or failures.
 */
package jp.co.bravovel.pmap.api

import com.squareup.moshi.JsonDataException
import java.io.EOFException
import java.io.IOException
import timber.log.Timber

internal suspend fun searchAreasRequest(search: String, lat: Double, lng: Double): Result<GetAreasResponse?> {
    val adapter = PwApi.moshi.adapter(GetAreasResponse::class.java)
     try {
        val response = PwApi.api.searchAreas(search, lat, lng, 0)

        val areaList = adapter.fromJson(response.string())

        return Result.success(areaList)
    } catch (e: Exception) {
        // EOFException is an IOException, so this test must precede the IOException branch or such
        // responses would become failures.
        if ((e is EOFException) or (e is JsonDataException)) {
            // EOF や不正な JSON は空の検索結果として扱う
            Timber.e("API Error: " + e)

            return Result.success(GetAreasResponse(arrayOf()))
        } else if ((e is IOException)) {
            val msg = "サーバーに接続できませんでした。" + e
            Timber.e(msg)

            // The caller gets a fresh IOException; the message is only logged.
            return Result.failure(IOException())
        } else {
            Timber.e("API Error: " + e)

            return Result.failure(e)
        }
    }
}
