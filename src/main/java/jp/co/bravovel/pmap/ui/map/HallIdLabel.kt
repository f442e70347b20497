/*
 * Labels a hall on the map with its id rendered as text.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.models.table.HallOnTheMap

object HallIdLabel: (HallOnTheMap) -> CharSequence {
    override fun invoke(hall: HallOnTheMap): CharSequence {
        return hall.id.toString()
    }
}
