/*
 * Loads the hall with this id into the holder, so the caller reads it afterwards.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.models.Hall
import jp.co.bravovel.pmap.models.table.HallOnTheMap
import kotlin.jvm.internal.Ref

suspend fun dispPinInfoWindow(hall: Ref.ObjectRef<HallOnTheMap?>, hallID: Int) {
    hall.element = Hall.getHallOnTheMapByIdDao(hallID)
}
