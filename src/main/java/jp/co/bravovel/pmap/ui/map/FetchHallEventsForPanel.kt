/*
 * Fetches events for the hall ids in idStr, caches each by hall id, then pushes each one to the
 * panel on the main thread.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.hallEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//広告枠の店舗のイベント情報を取得
internal suspend fun fetchHallEventsForPanel(idStr: String) {
    val ret = PwApi.getHallEvent(idStr)
    // A null or empty response leaves the cache and the panel untouched.
    if (ret != null && ret.list.size != 0) {
        ret.list.forEach {
            hallEvents[it.hallId] = it
            CoroutineScope(Dispatchers.Main).launch {
                changeHallPanelOnMain(it)
            }
        }
    }
}
