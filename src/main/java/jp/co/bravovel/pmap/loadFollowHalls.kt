/*
 * Launches an IO-dispatcher coroutine that fetches the followed-hall list and adds each id,
 * converted to Int, to the shared serverFollowHalls.
 */
package jp.co.bravovel.pmap

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

// Fetches the user's followed halls from the server and records their ids
fun loadFollowHalls() {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // A null user id or response ends the coroutine with nothing added, and any thrown
            // exception is only logged.
            val userId = UserInfo.getInstance().userId ?: return@launch
            val response = PwApi.getFollowHallList(userId) ?: return@launch
            response.list.forEach {
                serverFollowHalls.add(it.toInt())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
