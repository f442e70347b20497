/*
 * Fetches basic hall information for a hall ID with a fixed second argument of "1" and parses it
 * with Moshi; errors return null.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

/** ホール基本情報 **/
internal suspend fun PwApi.getHallKihon(hallId: Int):  HallKihonApiResponse? {
    val adapter = moshi.adapter<HallKihonApiResponse>(HallKihonApiResponse::class.java)
    try {
        val response = api.getHallKihon(hallId, "1")
        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return null
    }
}
