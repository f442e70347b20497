/*
 * Orders halls by weight ascending, so sorting puts the lowest-weight hall first.
 */
package jp.co.bravovel.pmap.ui.map

import jp.co.bravovel.pmap.models.table.HallOnTheMap
import java.util.Comparator

class HallWeightComparator : Comparator<HallOnTheMap> {
    override fun compare(a: HallOnTheMap, b: HallOnTheMap): Int {
        return compareValues(a.weight, b.weight)
    }
}
