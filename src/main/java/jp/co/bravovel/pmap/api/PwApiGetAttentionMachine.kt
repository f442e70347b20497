/*
 * Fetches machine data for the given type and parses the JSON body with Moshi into
 * searchMachineResponse.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.searchMachineResponse
import timber.log.Timber

internal suspend fun PwApi.getAttentionMachine(type: String): searchMachineResponse? {
    val adapter = moshi.adapter<searchMachineResponse>(searchMachineResponse::class.java)
    try {
        val response = api.getAttentionMachine(type)
        // Any network or parsing exception is logged and turned into null.
        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: $e")
        return null
    }
}
