/*
 * Fetches new machines on the IO dispatcher and parses them into searchMachineResponse, returning
 * null if any exception is caught or the body parses to JSON null.
 */
package jp.co.bravovel.pmap.api

import jp.co.bravovel.pmap.models.searchMachineResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun fetchNewMachine(): searchMachineResponse? = withContext(Dispatchers.IO) {

    val jsonAdapter = PwApi.moshi.adapter(searchMachineResponse::class.java)

    try {
        // ネットワーク通信を実行
        val data = PwApi.api.getNewMachine()

        return@withContext jsonAdapter.fromJson(data.string())
    } catch (e: Exception) {
        // エラーが発生したら
        Timber.e("API Error: $e")
    }

    // 失敗したらnullを返す
    null
}
