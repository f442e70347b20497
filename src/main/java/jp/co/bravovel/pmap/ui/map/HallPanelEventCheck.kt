/*
 * Fetches one hall's events again and redraws the panel on the main thread only when the returned
 * event differs from the item's event.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun loadHallPanelItem(hallId: Int, item: HallPanelItem) {
    val ret = PwApi.getHallEvent(hallId.toString())
    if (ret != null && ret.list.size > 0) {
        // Only list[0] is compared, on rank, title and both body texts; a change in any one of
        // them triggers the redraw.
        if (item.eventRank != ret.list[0].eventRank || item.eventTitle != ret.list[0].eventTitle || item.eventBody1 != ret.list[0].eventBody1 || item.eventBody2 != ret.list[0].eventBody2) {
            CoroutineScope(Dispatchers.Main).launch {
                hallPanelEventShow(ret)
            }
        }
    }
}
