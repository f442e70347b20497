/*
 * Sends a hall access count update to PwApi for the user id held by UserInfo. It returns at once
 * when that id is null, and the request runs in a new IO coroutine that the caller neither waits
 * for nor can cancel.
 */
package jp.co.bravovel.pmap.utilities

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.models.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccessCount {
    companion object {
        @JvmStatic
        fun updateHallAccessCount(hallId: Int, kind: String) {
            val userId = UserInfo.instance.userId ?: return
            CoroutineScope(Dispatchers.IO).launch {
                PwApi.updateHallAccessCount(hallId, kind, userId)
            }
        }
    }
}
