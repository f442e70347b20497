/*
 * Rebuilds the panel list for the given center and visible pins. It sets emptyFalt when the
 * selected hall has no panel and appends each id plus a comma to idStr. Under owner.lock it also
 * clears cached events that have expired.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.hallEvents
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

internal suspend fun updateHallPanelItems(
    owner: MapsFragment,
    centerLatitude: Double,
    centerLongitude: Double,
    visiblePins: List<String>,
    isFiltered: Boolean,
    emptyFalt: Ref.BooleanRef,
    nowHallId: Int,
    panelTargetList: Ref.ObjectRef<List<HallPanelItem>>,
    idStr: Ref.ObjectRef<String>
) {
    //表示対象の広告枠を取得
    panelTargetList.element = owner.getHallPanelTargetList(centerLatitude, centerLongitude, visiblePins)
    //広告枠が0の場合はemptyFaltをsetしない
    if (!isFiltered && panelTargetList.element.isNotEmpty()) {
        //選択された店舗の広告枠が無い場合にemptyFaltを立てる
        emptyFalt.element = true
        // emptyFalt is left unchanged when the list is filtered or empty; otherwise it is true
        // unless nowHallId is in the list.
        if (panelTargetList.element.any { nowHallId == it.id }) emptyFalt.element = false
    }

    //新しいリストを設定
    owner.lock.withLock {
        mapTopFragment?.clearHallPanelItem()
        panelTargetList.element.forEach {
            mapTopFragment?.setHallPanel(it)
            idStr.element += "${it.id},"
            val ret = hallEvents[it.id]
            //イベント期限が切れている場合は、イベント情報自体をクリアする
            if (ret != null && ret.isExpired) {
                ret.clear()
            }

        }
    }
    // Drops the trailing comma, so "12,34," becomes "12,34"; an empty string stays empty.
    idStr.element = idStr.element.dropLast(1)
}
