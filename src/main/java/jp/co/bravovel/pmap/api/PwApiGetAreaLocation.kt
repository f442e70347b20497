/*
 * Requests area location data for a prefecture and city and parses the JSON body with Moshi.
 * Timeouts and non-I/O errors return null, while other I/O failures propagate.
 */
package jp.co.bravovel.pmap.api

import java.io.IOException
import java.net.SocketTimeoutException
import timber.log.Timber

internal suspend fun PwApi.getAreaLocation(pref: String, city: String): GetAreaLocationResponse? {
    val adapter = moshi.adapter<GetAreaLocationResponse>(GetAreaLocationResponse::class.java)
    try {
        val response = api.getAreaLocation(pref, city, "check")
        return adapter.fromJson(response.string())
    } catch (e: SocketTimeoutException) {
        // This clause comes before the IOException clause because SocketTimeoutException is a
        // subclass of it, so timeouts return null instead of being rethrown.
        Timber.e("API Error: $e")
        return null
    } catch (e: IOException) {
        Timber.e("API Error: $e")
        throw IOException()
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return null
    }
}
