/*
 * Searches machines by a word, decoding the body with Moshi into searchMachineResponse; any
 * exception is logged and gives null.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.searchMachineResponse
import timber.log.Timber

internal suspend fun searchMachineRequest(searchWord: String): searchMachineResponse? {
    val adapter = PwApi.moshi.adapter(searchMachineResponse::class.java)
    try {
        val response = PwApi.api.searchMachine(searchWord)

        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    return null
}
