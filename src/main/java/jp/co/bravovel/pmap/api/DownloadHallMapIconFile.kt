/*
 * Downloads hall map pin data and maps each entry to a HallMapIcon row, with the pin colour
 * becoming the border colour. The whole list then goes to the DAO in one transaction call. Errors
 * are logged and returned as a failed Result. A 403 is logged separately but still returns the
 * HTTP exception itself.
 */
package jp.co.bravovel.pmap.api

import android.util.Log

import java.io.IOException

import jp.co.bravovel.pmap.getDatabase
import jp.co.bravovel.pmap.models.table.HallMapIcon

import kotlinx.coroutines.runBlocking

import retrofit2.HttpException

import timber.log.Timber

suspend fun downloadHallMapIconFile(url: String): Result<Boolean> {
    try {
        val responsee = PwApi.api.downloadHallMapIcon(url).string()
        val res =
            PwApi.moshi.adapter(GetHallMapPinsResponse::class.java).fromJson(responsee)

        res?.let {
            var pins = mutableListOf<HallMapIcon>()
            // A null icon list leaves pins empty, and the transaction call still runs with that
            // empty list.
            res.hall_map_icon?.forEach {
                pins.add(
                    HallMapIcon(
                        hallId = it.hallId,
                        borderColor = it.pinColor,
                        imageUrl = it.imageUrl
                    )
                )
            }
            // runBlocking holds the current thread until the DAO call finishes, so success is only
            // returned after the write.
            runBlocking {
                getDatabase().hallMapIconDao().makeHallMapIconsTransaction(pins)
                Log.d("database", "insert all hallMapIcon")
            }
        }
        return Result.success(true)
    } catch (e: HttpException) {
        if (e.code() == 403) {
            Timber.e("必要な権限がありません")
            return Result.failure(e)
        } else {
            Timber.e("HttpURLConnection $e")
            return Result.failure(e)
        }
    } catch (e: IOException) {
        Timber.e("サーバーに接続できませんでした。$e")
        return Result.failure(IOException())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return Result.failure(e)
    }
}
