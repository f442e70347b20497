/*
 * Fetches the machine name for an ID and decodes it with Moshi.
 */
package jp.co.bravovel.pmap.api

import timber.log.Timber

internal suspend fun machineNameRequest(machineID: Int): MachineNameApiResponse? {
    val adapter = PwApi.moshi.adapter(MachineNameApiResponse::class.java)

    try {
        val response = PwApi.api.getMachineName(machineID)

        return adapter.fromJson(response.string())
    } catch (e: Exception) {
        Timber.e("API Error: " + e)
    }
    // Reached only after a caught exception, which has been logged.
    return null
}
