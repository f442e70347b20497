/*
 * Rebuilds the hall panel. It gets the target halls near a point, fills them with event data from
 * the API through the hallEvents cache, and then refreshes the panel on the main thread. The
 * cancel flag or an empty list ends it early.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.api.PwApi
import jp.co.bravovel.pmap.hallEvents
import jp.co.bravovel.pmap.mapTopFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// ホールパネル対象のイベント情報を取得し、パネルを作り直す
suspend fun MapsFragment.remakeHallPanelTargets(
  lat: Double,
  lng: Double,
  hallIDList: List<String>,
  selectedHall: Int,
  hallIds: String,
  maxPriority: Int
) {

  val list = getHallPanelTargetList(lat, lng, hallIDList)
  if(hallPanelThreadCancel) return
  if (list.size <= 0) {
    withContext(Dispatchers.Main) { mapTopFragment?.closeHallPanel() }
    return
  }
  // A selection of 0 falls back to the first hall in the list.
  var selectedHallId = selectedHall
  var ids = hallIds
  for (hall in list) {
    if (selectedHallId == 0) selectedHallId = hall.id
    ids = ids + hall.id + ","
  }
  // Drops the trailing comma: an empty hallIds with halls 5 and 7 gives "5,7," and then "5,7".
  ids = ids.dropLast(1)
  PwApi.getHallEvent(ids)?.run {
    val events = this.list!!
    if (events.isNotEmpty()) {
      //   取得したイベントデータをキャッシュに格納
      events.forEach {
        hallEvents[it.hallId] = it
      }

      //   取得したイベントデータをマーカーデータに代入
      list.forEach curHall@{ hall->
        val event = hallEvents[hall.id] ?: return@curHall
        // Expired events are cleared and not copied, so the hall keeps its own event fields.
        if(event.isExpired) {
          event.clear()
          return@curHall
        }
        hall.eventRank = event.eventRank
        hall.eventTitle = event.eventTitle
        hall.eventBody1 = event.eventBody1
        hall.eventBody2 = event.eventBody2
        hall.eventEnd = event.eventEnd
      }
    }
  }

  CoroutineScope(Dispatchers.Main).launch {
    // selectedHallId and maxPriority are passed in Ref.IntRef holders.
    remakeHallPanelRefresh(this@remakeHallPanelTargets, Ref.IntRef().apply { element = selectedHallId }, list, Ref.IntRef().apply { element = maxPriority }, lat, lng)
  }
}
