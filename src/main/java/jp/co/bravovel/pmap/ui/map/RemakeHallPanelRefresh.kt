/*
 * Rebuilds the hall panel, chooses which hall to select, shows it and opens that hall's marker
 * info window. Under owner.lock it clears and refills the panel. The first hall that passes
 * checkLocation becomes the default choice, and any hall in view within 10000 of the camera with a
 * strictly higher priority replaces it. nowHallId and maxPriority are refs, so the caller sees the
 * choice. hallPanelThreadCancel is checked between phases so that a newer run can stop this one.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.Distance
import jp.co.bravovel.pmap.mapTopFragment
import jp.co.bravovel.pmap.ui.map.hallPanel.HallPanelItem
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

internal fun remakeHallPanelRefresh(
    owner: MapsFragment,
    nowHallId: Ref.IntRef,
    panelTargetList: List<HallPanelItem>,
    maxPriority: Ref.IntRef,
    cameraLatitude: Double,
    cameraLongitude: Double
) {
    var firstFlag = true
    owner.lock.withLock {
        mapTopFragment?.clearHallPanelItem()
        //カメラの中心を基準に近傍にある店舗を選択状態にする処理
        for (it in panelTargetList) {
            //処理がキャンセルされていなければ、処理継続
            if (owner.hallPanelThreadCancel) break
            //バナー広告枠があるhallの座標が表示可能な領域の場合、処理継続
            if (owner.checkLocation(it.location.latitude, it.location.longitude)) {
                //一番最初のhallをデフォルトの選択状態とする
                if (firstFlag) {
                    nowHallId.element = it.id
                    maxPriority.element = owner.getHallPriority(it)
                    firstFlag = false
                }
                //カメラから距離10000以内の場合は、優先度の高い店舗を選択状態にする
                val distance = Distance.calculateDistance(it.location.latitude, it.location.longitude, cameraLatitude, cameraLongitude)
                if (distance <= 10000) {
                    //優先度判定
                    if (maxPriority.element < owner.getHallPriority(it)) {
                        // Ties keep the earlier hall. For example, priorities 3, 5, 5 select the
                        // second hall.
                        maxPriority.element = owner.getHallPriority(it)
                        nowHallId.element = it.id
                    }
                }
            }
            // Every hall in the list is added to the panel, including halls that fail
            // checkLocation.
            mapTopFragment?.setHallPanel(it)
        }
    }

    //前の処理で更新待ち中に次の処理が走っている場合もあるので、処理継続判定
    if (owner.hallPanelThreadCancel) return
    //広告枠を更新して指定されていた広告主を表示状態にする。
    val nowIdx = owner.mapViewModel.hallPanels.indexOfFirst { it.id == nowHallId.element }.let { if (it == -1) 0 else it }
    //前の処理で更新待ち中に次の処理が走っている場合もあるので、処理継続判定
    if (owner.hallPanelThreadCancel) return
    mapTopFragment?.refreshHallPanel()
    // nowIdx falls back to 0 when the chosen id is not in hallPanels.
    mapTopFragment?.dispHallPanel(nowIdx)
    owner.mapViewModel.pinTapFlag = true
    //選択された店舗のインフォウィンドウを開く
    owner.lock.withLock {
        owner.mapViewModel.dispMarkers.forEach {
            if (it.hallID == nowHallId.element) {
                it.marker.showInfoWindow()
                owner.mapViewModel.selectedHall = nowHallId.element
                // This return leaves the whole function, so only the first marker that matches
                // opens its window.
                return
            }
        }
    }
}
