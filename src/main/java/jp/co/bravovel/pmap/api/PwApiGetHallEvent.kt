/*
 * Fetches hall events for the given ids string and parses the JSON body with Moshi; any exception
 * is logged and returns null.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

/** ホールイベント **/
internal suspend fun PwApi.getHallEvent(ids: String):  GetHallEventResponse? {
    val adapter = moshi.adapter<GetHallEventResponse>(GetHallEventResponse::class.java)
    try {
        val response = api.getHallEvent(ids)
        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return null
    }
}
