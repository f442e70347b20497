/*
 * Downloads the facility list from a URL, parses it with Moshi and inserts each facility into the
 * local database, reporting the outcome as a Result.
 */
package jp.co.bravovel.pmap.api

import java.io.IOException

import jp.co.bravovel.pmap.getDatabase
import jp.co.bravovel.pmap.models.table.FacilityTable

import retrofit2.HttpException

import timber.log.Timber

suspend fun downloadFacilityFile(url: String): Result<Boolean> {
    try {
        val responsee = PwApi.api.downloadFacility(url).string()
        val responses = PwApi.moshi.adapter(GetFacilitiResponsees::class.java).fromJson(responsee)
        val ftdao = getDatabase().facilityDao()
        // A null parse or a null list inserts nothing but still reports success.
        responses?.facilities?.forEach {
            ftdao.insert(FacilityTable(it.id, it.name, it.alias))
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
        // The caught exception is logged, and callers receive a new IOException with no message.
        return Result.failure(IOException())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return Result.failure(e)
    }
}
